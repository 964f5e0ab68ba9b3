/*
 * Turns lists of question entities, where a group question holds child questions, into display
 * data and submit data. The index helpers read the last top-level question, or a group's
 * non-example children, to build "current / max" navigation titles. flatQuestions expands groups
 * into their children, and findQuestion searches that flat list. selectOption sets option flags
 * and userAnswer, which the three submit builders later read together with a correctness check
 * from each question type's dispatcher.
 */
package com.iflytek.clst.special_train.utils

import com.iflytek.clst.question.IQuestionDispatcher
import com.iflytek.clst.question.OptionResource
import com.iflytek.clst.question.QuestionCategory
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.special_train.entities.QuestionAnswerEntity
import com.iflytek.clst.special_train.entities.SubmitAiCourseAnswerParam
import com.iflytek.clst.special_train.entities.SubmitAnswerParam
import com.iflytek.clst.special_train.entities.SubmitErrorNoteAnswerParam
import com.iflytek.library_business.utils.toFixed

object SpecialQuestionParser {
    /**
     * 解析最大的题号，注意这里使用索引题号所以需要查看group类型的子题目
     */
    fun parseMaxQuestionIndex(questions: List<QuestionEntity>): String {
        // An empty list gives "". Only the last top-level question is read, so the result is the
        // true maximum only if indices grow along the list. For a group, the last child's index is
        // used even if that child is an example, and an empty group gives "".
        val lastQuestion = questions.lastOrNull() ?: return ""
        if (lastQuestion.questionType.options.group) {
            return lastQuestion.questions.lastOrNull()?.index?.toString() ?: ""
        }
        return lastQuestion.index.toString()
    }

    /**
     * 解析当前题目的索引
     */
    fun parseCurrentQuestionIndex(question: QuestionEntity): String {
        if (question.questionType.options.group) {
            // Example children are skipped, so children indexed 4, 5 and 6, where 4 is an example,
            // give "5-6". If every child is an example, or the group is empty, the result is "".
            // Here firstOrNull { true } behaves like firstOrNull().
            val firstIndex = question.questions.filter { !it.example }.firstOrNull { true }?.index
            val lastIndex = question.questions.filter { !it.example }.lastOrNull()?.index
            if (firstIndex == null || lastIndex == null) {
                return ""
            }
            return "$firstIndex-$lastIndex"
        }
        return question.index.toString()
    }

    /**
     * 解析正确的答案
     */
    fun parseCorrectAnswer(answers: List<OptionResource>?): String {
        // A null list, an empty list or a list with no correct option gives "". Only the first
        // correct option counts.
        return answers?.firstOrNull { it.correct }?.index?.toString() ?: ""
    }

    /**
     * 选项选中
     */
    fun selectOption(question: QuestionEntity, index: String): OptionResource? {
        // Options are matched by the string form of their index. All flags are cleared first, so
        // at most one option stays selected. An index with no match leaves no option selected and
        // sets userAnswer to "".
        val selected = question.options.firstOrNull { it.index.toString() == index }
        question.options.forEach { it.selected = false }
        selected?.let {
            it.selected = true
            question.userAnswer = it.index.toString()
        } ?: let {
            question.userAnswer = ""
        }
        return selected
    }

    /**
     * 将所有题目展开为全部的原始题目结构
     */
    fun flatQuestions(questions: List<QuestionEntity>, filter: (QuestionEntity) -> Boolean = { true }): MutableList<QuestionEntity> {
        val result = mutableListOf<QuestionEntity>()
        questions.forEach {
            if (it.questionType.options.group) {
                // Each child takes the parent's specialTrainQuestionId, replacing its own, so
                // answers picked from the flat list still point to the group. The filter runs
                // after expansion, so it sees children, not groups.
                it.questions.forEach { question -> question.specialTrainQuestionId = it.specialTrainQuestionId }
                result.addAll(it.questions)
            } else {
                result.add(it)
            }
        }
        return result.filter(filter).toMutableList()
    }

    /**
     * 过滤题目
     */
    fun filterQuestions(questions: List<QuestionEntity>, block: (QuestionEntity) -> Boolean): List<QuestionEntity> {
        // The predicate runs twice: first on top-level entries, then on the children of the groups
        // that were kept. Each kept group's questions list is replaced in place. A group that
        // fails the predicate is dropped together with all its children.
        val result = questions.filter(block)
        result.forEach {
            if (it.questionType.options.group) {
                it.questions = it.questions.filter(block)
            }
        }
        return result
    }

    /**
     * 查找题目
     */
    fun findQuestion(questions: List<QuestionEntity>, block: (QuestionEntity) -> Boolean): QuestionEntity? {
        // The search runs on the flattened list, so a group itself never matches, only its
        // children or plain questions. The call also overwrites the children's
        // specialTrainQuestionId.
        return flatQuestions(questions).firstOrNull(block)
    }

    /**
     * 组装题目的navTitle数据
     */
    fun makeUpQuestions(questions: List<QuestionEntity>, onlyIndex: Boolean = false) {
        // Example: a max of "10" and a group with children 3-5 gives "3-5 / 10", or just "3-5"
        // when onlyIndex is set. Assist questions always end with an empty title, whatever
        // onlyIndex is.
        val maxQuestionIndex = parseMaxQuestionIndex(questions)
        questions.forEach {
            val currentQuestionIndex = parseCurrentQuestionIndex(it)
            it.navTitle = "$currentQuestionIndex / $maxQuestionIndex"
            if (onlyIndex) {
                it.navTitle = currentQuestionIndex
            }
            // 辅助类题目不显示navTitle
            if (it.questionType.options.category == QuestionCategory.Assist) {
                it.navTitle = ""
            }
        }
    }

    /**
     * 生成提交的数据
     */
    suspend fun makeSubmitParam(
        sessionId: String,
        question: QuestionEntity,
        answerDurationSecond: Int
    ): SubmitAnswerParam {
        // A group submits one entry per child, example children included, and each entry is
        // checked by that child's own dispatcher. A plain question submits a single entry.
        // Correctness becomes 1 or 0, the score goes through toFixed(2), and the last field is 1
        // when the type uses the large model.
        val questionAnswers = if (question.questionType.options.group) {
            question.questions.map {
                val answerResult = it.questionType.dispatcher.getResultSuspend(it)
                QuestionAnswerEntity(
                    it.index,
                    it.userAnswer,
                    if (answerResult.correct) 1 else 0,
                    answerResult.score.toFixed(2),
                    it.evaluateResource.recordPath, if (it.questionType.isUseLargeModel) 1 else 0
                )
            }
        } else {
            val answerResult = question.questionType.dispatcher.getResultSuspend(question)
            listOf(
                QuestionAnswerEntity(
                    question.index,
                    question.userAnswer,
                    if (answerResult.correct) 1 else 0,
                    answerResult.score.toFixed(2),
                    question.evaluateResource.recordPath, if (question.questionType.isUseLargeModel) 1 else 0
                )
            )
        }
        // The id comes from the top-level question, so a group is submitted under its own
        // specialTrainQuestionId.
        return SubmitAnswerParam(
            question.specialTrainQuestionId, sessionId,
            questionAnswers, answerDurationSecond
        )
    }

    /**
     * 生成提交的数据
     */
    suspend fun makeErrorNoteSubmitParam(
        sessionId: String,
        question: QuestionEntity,
        answerDurationSecond: Int
    ): SubmitErrorNoteAnswerParam {
        // Builds the same answer list as makeSubmitParam; only the wrapper type differs.
        val questionAnswers = if (question.questionType.options.group) {
            question.questions.map {
                val answerResult = it.questionType.dispatcher.getResultSuspend(it)
                QuestionAnswerEntity(
                    it.index,
                    it.userAnswer,
                    if (answerResult.correct) 1 else 0,
                    answerResult.score.toFixed(2),
                    it.evaluateResource.recordPath, if (it.questionType.isUseLargeModel) 1 else 0
                )
            }
        } else {
            val answerResult = question.questionType.dispatcher.getResultSuspend(question)
            listOf(
                QuestionAnswerEntity(
                    question.index,
                    question.userAnswer,
                    if (answerResult.correct) 1 else 0,
                    answerResult.score.toFixed(2),
                    question.evaluateResource.recordPath, if (question.questionType.isUseLargeModel) 1 else 0
                )
            )
        }
        return SubmitErrorNoteAnswerParam(
            question.specialTrainQuestionId, sessionId,
            questionAnswers, answerDurationSecond
        )
    }

    /**
     * Builds the same answer list as the other two builders, but this wrapper carries no answer
     * duration.
     */
    suspend fun makeAiCourseSubmitParam(
        sessionId: String,
        question: QuestionEntity,
    ): SubmitAiCourseAnswerParam {
        val questionAnswers = if (question.questionType.options.group) {
            question.questions.map {
                val answerResult = it.questionType.dispatcher.getResultSuspend(it)
                QuestionAnswerEntity(
                    it.index,
                    it.userAnswer,
                    if (answerResult.correct) 1 else 0,
                    answerResult.score.toFixed(2),
                    it.evaluateResource.recordPath, if (it.questionType.isUseLargeModel) 1 else 0
                )
            }
        } else {
            val answerResult = question.questionType.dispatcher.getResultSuspend(question)
            listOf(
                QuestionAnswerEntity(
                    question.index,
                    question.userAnswer,
                    if (answerResult.correct) 1 else 0,
                    answerResult.score.toFixed(2),
                    question.evaluateResource.recordPath, if (question.questionType.isUseLargeModel) 1 else 0
                )
            )
        }
        return SubmitAiCourseAnswerParam(
            question.specialTrainQuestionId, sessionId, questionAnswers
        )
    }
}

/** Whether an answer is right, and the points it scored. */
private class AnswerCheck(val correct: Boolean, val score: Float)

/**
 * corrected decides right or wrong. A right answer earns the question's full score and a wrong one
 * earns 0, so no partial credit can arise here. Example: with a score of 5f, a right answer gives
 * 5f and a wrong one gives 0f.
 */
private suspend fun IQuestionDispatcher.getResultSuspend(question: QuestionEntity): AnswerCheck {
    val correct = corrected(question)
    return AnswerCheck(correct, if (correct) question.score else 0f)
}
