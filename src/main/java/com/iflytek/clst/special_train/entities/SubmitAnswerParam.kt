/*
 * Bundles a question id, session id, per-sub-question answers and total answering seconds for one
 * submission.
 */
package com.iflytek.clst.special_train.entities

data class SubmitAnswerParam(
    val questionId: String,//题目id
    val sessionId: String,//本次做题的sessionId
    val answerSubmitList: List<QuestionAnswerEntity>,//子题id以及是否答对，如果用户中途停止答题，不要存在answerSubmitList中，如果存在 需要过滤
    val answerDurationSecond: Int,//本次用户作答总用时，单位秒
)
