/*
 * Fills textbook exercise questions with the learner's stored answer records so they can be shown
 * for review. makeupAnswer pairs each question with the log item at the same list position. For a
 * group question it decodes the log's JSON into per-sub-question answer items matched by id. A
 * single question takes its score, annotation and answer text straight from the item. Each answer
 * is handed to the question type's dispatcher, and the question's scene becomes Review when an
 * answer is applied.
 */
package com.iflytek.clst.component_textbook

import com.iflytek.clst.question.AiLargeModelInfo
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SceneTypes.Review
import com.iflytek.debugkit.DebugKit
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.api.LogItem
import com.iflytek.library_business.utils.JsonParser

/**
 * 文件描述：课本习题的解析
 */
object TbQuestionParser {

    /**
     * Builds a key-to-element map; when two elements yield the same key the later one replaces the
     * earlier, so a duplicate question_id keeps its last answer item.
     */
    private fun <X, T> List<T>.mapToMap(key: (T) -> X): Map<X, T> {
        return HashMap<X, T>().apply {
            this@mapToMap.forEach {
                put(key.invoke(it), it)
            }
        }
    }

    fun makeupAnswer(questions: List<QuestionEntity>?, items: List<LogItem>?, sceneType: SceneTypes) {
        // Questions and log items are paired only by position, so a null list or a count mismatch
        // aborts with a debug toast and leaves every question untouched.
        if (questions == null || items == null || questions.size != items.size) {
            DebugKit.toast("资源中的questionCount与数据库不一致，联系后端处理")
            return
        }
        questions.forEachIndexed { index, question ->
            if (question.questionType.options.group && question.questions.isNotEmpty()) {
                val item = items[index]
                val logJson = item.answer_result
                // For group questions the log's answer_result is a JSON list of AnswerItem
                // entries, one per sub-question; if parsing yields null, maps stays null and no
                // sub-question gets an answer.
                val answerItems = JsonParser.toList(logJson) { AnswerItem::class.java }
                val maps = answerItems?.mapToMap { it?.question_id }

                question.score = 0F
                question.userScore = 0F
                question.questions.forEach {
                    it.score = 100F
                    // Sub-questions are matched by their index against each entry's question_id,
                    // not by their position in the list.
                    val subAnswerItem = maps?.get(it.index)
                    if (subAnswerItem != null) {
                        it.userScore = subAnswerItem.total_score
                        // 这里我们默认把这些数据都作为答案进行填充
                        it.sceneType = Review
                        question.questionType.dispatcher.setAnswer(it, subAnswerItem.answer_result, sceneType, item)
                    }
                }
                // After the children are filled, the whole raw JSON is also given to the parent
                // question, but only if it is not blank.
                if (logJson.isNotBlank()) {
                    question.questionType.dispatcher.setAnswer(question, logJson, sceneType, item)
                    question.sceneType = Review
                }

            } else {
                val item = items[index]
                val answerResult = item.answer_result
                val evaluateHtml = item.evaluate_html
                question.extra.annotation = item.annotation?.annotation_text ?: ""
                question.score = 100F
                question.userScore = item.total_score

                if (answerResult.isNotBlank()) {
                    question.sceneType = Review
                    question.questionType.dispatcher.setAnswer(question, answerResult, sceneType, item)
                }
                // When both strings are present, setAnswer runs twice on the same question and the
                // evaluate_html call comes second.
                if (evaluateHtml.isNotBlank()) {
                    question.sceneType = Review
                    question.questionType.dispatcher.setAnswer(question, evaluateHtml, sceneType, item)
                }
                // Only types flagged for the large model get a correction status, the answer id as
                // correction id, and the failure reason.
                if (question.questionType.isUseLargeModel) {
                    question.aiInfo = AiLargeModelInfo(
                            status = CorrectionStatus.from(item.correction_status),
                            correctionId = item.answer_id,
                            desc = item.correction_fail_reason
                    )
                }
            }
        }
    }

}
