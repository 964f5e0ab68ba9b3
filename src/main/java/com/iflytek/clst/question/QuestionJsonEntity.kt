package com.iflytek.clst.question

import com.google.gson.annotations.SerializedName

/** A self-set open paper as its JSON holds it: {"items":[...]} (read by SelfSetOpenQuestionConverter). */
class QuestionJsonEntity(val items: List<QuestionJEntity> = emptyList())

/**
 * One item of a self-set open paper: what the teacher shows ("screen_text"), the kinds of answer
 * the student may give ("answer_type": text, image, audio, video), the key and the question type.
 */
class QuestionJEntity(
    val answerType: List<String> = emptyList(),
    @SerializedName("correct_answer") val answerResource: List<AnswerResource> = emptyList(),
    val questionType: String = "",
    val screenText: List<BodyResource> = emptyList(),
)
