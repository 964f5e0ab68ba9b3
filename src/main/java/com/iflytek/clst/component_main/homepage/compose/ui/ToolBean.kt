/*
 * Holds one tool entry: an icon resource id, a label and a click action, all with defaults.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import com.iflytek.clst.component_main.R

data class ToolBean(
    val icon: Int = R.drawable.main_def_head,
    val name: String = "",
    val onClick: () -> Unit = {}
)
