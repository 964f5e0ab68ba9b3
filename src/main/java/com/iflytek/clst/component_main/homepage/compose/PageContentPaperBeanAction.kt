/*
 * Click handler for paper items that currently ignores the PaperBean it receives.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean

val pageContentPaperBeanAction: (PaperBean) -> Unit = {
    // 暂未使用
}
