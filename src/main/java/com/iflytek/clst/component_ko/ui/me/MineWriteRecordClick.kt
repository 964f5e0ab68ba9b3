/*
 * Logs a write-tagged record click, then pushes the shared segment log route with the stored mock
 * level and the writing segment code.
 */
package com.iflytek.clst.component_ko.ui.me

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.storage.AppSettings

object MineWriteRecordClick {
    operator fun invoke() {
        Analysis.logEvent2(
            "old_special_record_click",
            mapOf(
                "type" to "write"
            )
        )

        // The level is read from settings on each call, so a level change applies on the next
        // click.
        val entity = MockLevelTypes.from(AppSettings.mock_level_name)

        // The mock type and the level both come from the resolved entity; only the segment code
        // separates this from the read and listen clicks.
        RouterKt.push("/hsk_a/hsk_segment_log") {
            this.putString("MOCK_TYPE", entity.mockType.type)
            this.putString("KEY_LEVEL", entity.type)
            this.putString("KEY_ICON_URL", "")
            this.putString("KEY_SEGMENT_CODE", SegmentTypes.Write.segmentCode)
        }
    }
}
