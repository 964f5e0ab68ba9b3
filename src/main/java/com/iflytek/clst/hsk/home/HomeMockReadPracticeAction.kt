/*
 * Opens the reading segment of a mock practice item. On invoke it calls HSKSegmentActivity.start
 * with the fragment's context, the item's mock type and level type, the Read segment code and the
 * item's icon.
 */
package com.iflytek.clst.hsk.home

import com.iflytek.clst.hsk.databinding.HskHomeMockSpecialItemBinding
import com.iflytek.clst.hsk.exam.list.HSKSegmentActivity
import com.iflytek.clst.question.SegmentTypes
import com.telvarix.kadapter.AdapterContext

class HomeMockReadPracticeAction(
    private val fragment: HomeMockFragment,
    private val bind: AdapterContext<PracticePartType, HskHomeMockSpecialItemBinding>,
) : () -> Unit {
    override fun invoke() {
        // bind.item is read at click time, so the values come from whatever item the adapter
        // context holds at that moment.
        HSKSegmentActivity.start(
            fragment.ctx.context,
            bind.item.mockLevelType.mockType.type,
            bind.item.mockLevelType.type,
            SegmentTypes.Read.segmentCode,
            bind.item.icon,
        )
    }
}
