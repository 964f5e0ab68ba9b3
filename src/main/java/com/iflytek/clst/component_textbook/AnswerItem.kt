package com.iflytek.clst.component_textbook

/** One sub-question's entry in a group question's logged answer (a JSON array): its index, score and own answer. */
data class AnswerItem(
    val question_id: Int? = null,
    val total_score: Float = 0f,
    val answer_result: String? = null,
)
