package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.analysis.api.Analysis
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity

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

    private var viewModel: HskAnswerViewModel? = null
    private var controller: QuestionController? = null

    /** The answer screen whose paper and step the answering events name. */
    fun init(viewModel: HskAnswerViewModel, controller: QuestionController) {
        this.viewModel = viewModel
        this.controller = controller
    }

    private fun answering(event: String, extra: Map<String, String> = emptyMap()) {
        val vm = viewModel
        Analysis.logEvent(
            event,
            mapOf("attach_id" to vm?.param?.paperId.orEmpty(), "step" to vm?.step?.name.orEmpty(),
                "index" to (controller?.navigator?.currentPosition ?: 0).toString()) + extra
        )
    }

    fun postEventClickNextOrPrev(next: Boolean) = answering("stu_hskExam_answerClick_" + if (next) "next" else "prev")

    fun postEventSlideNextOrPrev(last: QuestionEntity, current: QuestionEntity) =
        answering("stu_hskExam_answerSlide", mapOf("from" to last.index.toString(), "to" to current.index.toString()))

    fun postEventClickAnswerCard() = answering("stu_hskExam_answerClick_card")

    fun postEventClickAnswerCardItem(index: Int) = answering("stu_hskExam_cardClick_item", mapOf("to" to index.toString()))

    fun postEventClickSubmit(text: String) = answering("stu_hskExam_answerClick_submit", mapOf("text" to text))

    fun postEventClickSubmitDialog(button: String, undo: String) =
        answering("stu_hskExam_submitDialogClick", mapOf("button" to button, "undo" to undo))

    fun postEventClickBackBtn() = answering("stu_hskExam_answerClick_back")

    fun postEventClickBackConfirmDialog(button: String) = answering("stu_hskExam_backDialogClick", mapOf("button" to button))

    /** The simulated exam moved to another step. */
    fun postEventWorkFlow() = answering("stu_hskExam_workFlow")
}

/** An answering action of the simulated exam, as "&5=<action>" (the events' parameter form). */
internal fun logEvent(action: String) {
    Analysis.logEvent("stu_hskExam_answerAction", mapOf("action" to action.substringAfter("=")))
}

/** Time left as hours, minutes and seconds (the count-down of a part over one hour). */
internal fun createTimeSdf(): SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }

/** Time left as minutes and seconds. */
internal fun createTimeSdfLessOneHour(): SimpleDateFormat = SimpleDateFormat("mm:ss", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
