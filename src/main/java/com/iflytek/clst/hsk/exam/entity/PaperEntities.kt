package com.iflytek.clst.hsk.exam.entity

import com.iflytek.library_business.entity.ResourceStatusTypes

/**
 * Papers of one mock type or level (v1/examination/paperList, getPaperListByLevel).
 */
data class PaperDTO(
    val paperList: List<PaperEntity> = emptyList(),
)

/**
 * One mock paper. timeFull is the duration in minutes; emulatePaperStatus the user's attempt
 * (ExaminationHelper.PaperStatusTypes); emulateScoreTotal
 * the score of the last finished attempt; resource_status 1 = needs VIP; examination_id the open
 * or last attempt ("" before one).
 */
data class PaperEntity(
    val paperId: Long = 0,
    val level: Int = 0,
    val name: String? = null,
    val nameInLang: String? = null,
    val scoreFull: Float? = null,
    val nameTrans: String? = null,
    val iconUrl: String? = null,
    val levelName: String = "",
    val score: Float = 0f,
    val emulateScoreTotal: Float? = null,
    val resourceUrl: String? = null,
    val version: String = "",
    val timeFull: String = "0",
    val emulatePaperStatus: Int = 0,
    val status: Int = 0,
    val question_total: Int = 0,
    val resource_status: Int = 0,
    val seq: Int = 0,
    val examination_id: String = "",
    val assignmentId: String = "",
) {
    val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resource_status)
}

/**
 * A mock exam a teacher sent to the user's class (exam_duration in minutes, start/end times as
 * "yyyy-MM-dd HH:mm:ss").
 */
data class ExamItem(
    val id: String = "",
    val paper_id: Long = 0,
    val level_id: Int = 0,
    val level_name: String = "",
    val name: String = "",
    val paper_name_trans: String? = null,
    val score_full: Float = 0f,
    val score: Float = 0f,
    val resource_url: String? = null,
    val version: String = "",
    val exam_duration: String = "0",
    val emulate_paper_status: Int = 0,
    val examination_id_str: String = "",
    val start_time: String = "",
    val end_time: String = "",
    val isOnlineExam: Boolean = false,
)

/** Body of the paper calls: the paper and, once one is open, the attempt. */
data class PaperIdParam(
    val paper_id: String,
    val examination_id: String = "",
    val logic_type: String = "",
    val mock_type: String = "",
)

/**
 * The prepare page of a paper: title (titleTrans its translations as JSON), parts and rules.
 * explainAudio is played before the listening questions, listenReviewAudio during the review time
 * after them; emulatePaperStatus 0 when the user has an unfinished attempt (continue or start again),
 * else 1 (a fresh start).
 */
data class PrepareInfoEntity(
    val paperId: String = "",
    val title: String = "",
    val titleTrans: String? = null,
    val timeFull: Int = 0,
    val questionTotal: Int = 0,
    val scoreFull: Float = 0f,
    val segments: List<PrepareSegment> = emptyList(),
    val explainAudio: String? = null,
    val listenReviewAudio: String? = null,
    val emulatePaperStatus: Int = 1,
)

data class PrepareSegment(
    val segmentCode: String = "",
    val questionCount: Int = 0,
    val duration: Int = 0,
)

/**
 * Answer of initExaminationPaperEmulation: the attempt opened (or resumed) for the paper.
 * preventCheat turns the leaving-the-screen detection on, cheatLimit the times allowed before the
 * paper is handed in by force.
 */
data class InitPaperDTO(
    val examination_id: String = "",
    val resourceUrl: String = "",
    val version: String = "",
    val usedSeconds: Int = 0,
    val preventCheat: Boolean = false,
    val cheatLimit: Int = 0,
)

/** One saved answer of an attempt; answer is the user's choice or text. */
data class UserAnswer(
    val questionId: String = "",
    val answer: String = "",
    val isRight: Boolean = false,
    val score: Float = 0f,
)

data class UserAnswerDTO(
    val examinationId: String = "",
    val answers: List<UserAnswer> = emptyList(),
)

/** Answers to save for an attempt (saveAnswerMulti / saveAnswerMultiForWeb). */
data class SubmitAnswerParam(
    val paper_id: String,
    val examination_id: String,
    val answers: List<UserAnswer>,
)

/** Result of saveAnswerMultiForWeb: how many answers the attempt holds now; resultFlag the save went through. */
data class ExamSubmitResultBean(
    val examination_id: String = "",
    val saved: Int = 0,
    val resultFlag: Boolean = false,
    val description: String = "",
) {
    val success: Boolean get() = resultFlag
}

/** One audio of the listening part: played in turn, each showing the question page [targetIndex]. */
data class PendingAudio(val audioUrl: String, val targetIndex: Int)

data class ExamIsCorrectingParam(
    val examinationId: String,
)

/** isCorrecting: the attempt's writing answers are still being marked. */
data class ExamIsCorrectingResult(
    val isCorrecting: Boolean = false,
)

/** Opens a part practice: segment code ("listen"...), level name ("HSK1") and 1-based part. */
data class InitPracticeParam(
    val segment: String,
    val level: String,
    val part: Int,
)

data class InitPracticeResult(
    val paperId: String = "",
    val examination_id: String = "",
    val resourceUrl: String = "",
    val version: String = "0",
)

/** One finished part practice (getPartPractiseRecord). */
data class SegmentRecord(
    val paperId: String = "",
    val examinationId: String = "",
    val segment: String = "",
    val part: Int = 0,
    val practiseTime: String = "",
    val correctCount: Int = 0,
    val totalCount: Int = 0,
    val resourceUrl: String = "",
    val version: Int = 0,
)

/**
 * The report of a finished attempt: score against the full and the pass mark, and per segment.
 */
data class ReportEntity(
    val score: Float = 0f,
    val totalScore: Float = 0f,
    val scoreQualified: Float = 0f,
    val segments: List<SegmentScore> = emptyList(),
)

/** A segment's share of a report; isWeakPoint when it is under 60% of its full score. */
data class SegmentScore(
    val segmentCode: String = "",
    val score: Float = 0f,
    val totalScore: Float = 0f,
    val isWeakPoint: Boolean = false,
)

/** Report row with the per-segment scores. */
data class ReportSpecialEntity(val segments: List<SegmentScore>)

/** Report row: a title above the answer card. */
data class ReportQuestionEntity(val title: String)

/** Report row: the closing space under the answer card. */
data class ReportQuestionBottomEntity(val last: Boolean)
