package com.iflytek.clst.question

import com.iflytek.ksf.component.phonetic.CharacterType

/**
 * Look-pinyin input questions: the body's text has input slots; each slot has one key (alternatives
 * comma-separated), and the user's answer holds the slots' texts joined by "|".
 */
class LookPinyinInputTextDispatcher : IQuestionDispatcher {

    /** The key of each input slot, in order. */
    fun getFormattedAnswer(question: QuestionEntity): List<String> = question.correctAnswer.map { it.content }

    override fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes) = question.userAnswer.isNotBlank()

    /** A given answer (a log's) is also written into the blanks, where the page and the report read it. */
    override fun setAnswer(question: QuestionEntity, userAnswer: String?, sceneType: SceneTypes, params: Any?) {
        super.setAnswer(question, userAnswer, sceneType, params)
        val given = question.userAnswer.split("|")
        question.body.firstOrNull()?.sentence?.characters?.filter { it.type == CharacterType.Input }
            ?.forEachIndexed { i, c -> c.text = given.getOrElse(i) { "" } }
    }

    override fun corrected(question: QuestionEntity): Boolean {
        val keys = getFormattedAnswer(question)
        val given = question.userAnswer.split("|")
        return keys.isNotEmpty() && given.size == keys.size && keys.indices.all { keys[it].split(",").contains(given[it].trim()) }
    }
}
