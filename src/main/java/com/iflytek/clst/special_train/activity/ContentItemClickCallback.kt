/*
 * Turns a fixed item and its index into a no-argument function, so a two-argument listener can be
 * stored where a plain () -> Unit is expected.
 */
package com.iflytek.clst.special_train.activity

import com.iflytek.clst.special_train.viewmodel.ReportAnswerCardItemInfo

/** 内容区域条目点击后的回调，把条目数据和下标转交给 onClickItem。 */
private class ContentItemClickCallback(
    private val onClickItem: (data: ReportAnswerCardItemInfo, index: Int) -> Unit,
    private val data: ReportAnswerCardItemInfo,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClickItem(data, index)
    }
}
