/*
 * A shared two-argument handler that ignores both the item and its index when invoked.
 */
package com.iflytek.clst.special_train.activity

import com.iflytek.clst.special_train.viewmodel.ReportAnswerCardItemInfo

private object PreviewContentItemClickCallback : (ReportAnswerCardItemInfo, Int) -> Unit {
    override fun invoke(info: ReportAnswerCardItemInfo, idx: Int) {
    }
}
