package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.analysis.api.Analysis

/**
 * Analytics events of the HSK mock screens (paper list, part practice, report).
 */
object HSKLogEvent {

    /** A paper tapped in a mock list; action is what the tap does ("去作答" or "查看报告"). */
    fun postEventMockExamClick(paperId: String, examClickAction: String) {
        Analysis.logEvent("stu_hskExam_paperClick", mapOf("attach_id" to paperId, "action" to examClickAction))
    }

    /** A part practice started (专项练习) from a segment's part list. */
    fun postEventMockExamZXClick(attachIdStr: String, subjectName: String) {
        Analysis.logEvent("stu_hskExam_partPracticeClick", mapOf("attach_id" to attachIdStr, "subject_name" to subjectName))
    }

    fun postEventViewReport() {
        Analysis.logEvent("stu_hskExam_reportView")
    }

    fun postEventReportClickRestart() {
        Analysis.logEvent("stu_hskExam_reportClick_restart")
    }
}
