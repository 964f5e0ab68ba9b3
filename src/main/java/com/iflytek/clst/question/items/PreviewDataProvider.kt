/*
 * Wraps each preview item as a previewer data item, keeping the list order.
 */
package com.iflytek.clst.question.items

import com.n7njac.vpreviewer.data.IPreviewerDataPort

class PreviewDataProvider(
    private val medias: List<SelfSetOpenTypeQuestionFragment.PreviewItem>
) : () -> List<IPreviewerDataPort> {
    override fun invoke(): List<IPreviewerDataPort> {
        return medias.map { PreviewerDataItem(it) }
    }
}
