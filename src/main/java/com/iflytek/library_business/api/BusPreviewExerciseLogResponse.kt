package com.iflytek.library_business.api

/**
 * The answer log of one run (textbook, practice, homework topic) that a report shows: the run's [guid],
 * its score in percent, the resource it answered ([info]), one [LogItem] per question in paper order,
 * and the teacher's [comment] on a homework. [homework_type] 5: a special homework (checked per topic).
 */
data class BusPreviewExerciseLogResponse(
    val guid: String? = null,
    val homework_type: Int? = null,
    val percent_score: Float = 0f,
    val info: Info = Info(),
    val items: List<LogItem>? = null,
    val comment: Comment? = null,
) {
    /** [homework_scores_id]: the homework score record the correction state is asked by (null: not a homework). */
    data class Info(
        val resource_title: String = "",
        val homework_scores_id: Int? = null,
        val remain_commit_count: Int = 0,
    )
}

/**
 * One logged answer: [answer_result] the answer as the question took it, [evaluate_html] a speech
 * evaluation's result, the scores (0-100), and for answers corrected by the large model the correction's
 * state ([correction_status], a CorrectionStatus), id and failure reason.
 */
data class LogItem(
    val id: Int = 0,
    val answer_result: String = "",
    val integrity_score: Float = 0f,
    val spend_time: Int = 0,
    val sound_file: String? = null,
    val question_id: Int = 0,
    val skip: Int = 0,
    val fluency_score: Float = 0f,
    val evaluate_html: String = "",
    val annotation: Annotation? = null,
    val accuracy_score: Float = 0f,
    val total_score: Float = 0f,
    val correction_fail_reason: String? = "",
    val correction_status: Int = 0,
    val answer_id: Long = 0,
    val comment: Comment? = null,
    val pinyin_audio: List<PinyinAudio>? = null,
    val ai_result: String? = null,
) {
    /** A teacher's note on the answer. */
    data class Annotation(val annotation_text: String? = null)
}
