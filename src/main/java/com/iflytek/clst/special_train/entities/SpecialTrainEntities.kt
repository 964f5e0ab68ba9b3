package com.iflytek.clst.special_train.entities

import com.iflytek.library_business.api.CorrectionStatus

/** What the drill list of one training type shows: figures in the header, parts and their question types. */
enum class SpecialTrainType(val type: String) {
    None(""),
    Listen("listen"),
    Read("read"),
    Write("write");

    companion object {
        fun from(type: String?): SpecialTrainType = values().firstOrNull { it != None && it.type == type } ?: None
    }
}

/** Header figures of the drill list: total time ("mm:ss"), right answers, answers. */
data class SpecialTrainBaseReport(val totalTimes: String, val totalRightCount: String, val totalCount: String)

data class SpecialTrainPartInfo(val partName: String, val subList: List<SpecialTrainSubInfo>)

/** One question type of a part; [resStatus] is a ResourceStatusTypes.status (1: VIP only). */
data class SpecialTrainSubInfo(
    val name: String,
    val typeValue: String,
    val partId: String,
    val partCode: String,
    val rightCount: Int,
    val totalCount: Int,
    val resStatus: Int = 0,
)

/** One saved answer of a session (or an essay) as the server lists it; [judge] 1 right, 0 wrong. */
data class ReportQuestionAnswerEntity(
    val answerLogId: String?,
    val questionId: String?,
    val subQuestionIndex: Int?,
    val practiceSource: String?,
    val answer: String?,
    val answerTime: String?,
    val correctionStatus: Int?,
    val correctionBid: String?,
    val judge: Int?,
    val scores: Float?,
)

/** Questions of a finished session with the user's answers. */
data class ListAnswersResult(
    val hskQuestionJson: String?,
    val questionIds: List<Long>?,
    val questionAnswers: List<ReportQuestionAnswerEntity>?,
)

/** Report board of a session; [remainQuestionCount]: wrong-book questions still to redo. */
data class ReportBaseBordResult(
    val totalCount: Int?,
    val correctCount: Int?,
    val correctRate: String?,
    val totalAnswerDuration: Long?,
    val remainQuestionCount: Int?,
)

data class SubmitAiCourseAnswerResult(val answerItems: List<AnswerItem>?)

data class AnswerItem(val answerLogId: String?)

/** One essay of the history, newest first. */
data class MyEssayAnswerReportEntity(
    val answerLogId: String?,
    val questionId: String?,
    val subQuestionIndex: Int?,
    val practiceSource: String?,
    val answer: String?,
    val answerTime: String?,
    val correctionStatus: Int?,
    val correctionBid: String?,
    val judge: Int?,
    val scores: Float?,
    val totalScore: Float?,
    val viewStatus: Int?,
    val hskQuestionJson: String?,
    val questionIds: List<String>?,
)

/** A page of the essay history. */
data class MyEssayReportResult(val list: List<MyEssayAnswerReportEntity>?)

/** One row of the essay history screen. */
data class WriteHistoryInfo(
    val answerLogId: String,
    val content: String,
    val time: String,
    val score: String,
    val totalScore: String,
    val correctStatus: CorrectionStatus,
    val viewStatus: Int,
)
