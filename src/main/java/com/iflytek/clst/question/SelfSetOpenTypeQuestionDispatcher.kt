package com.iflytek.clst.question

import com.iflytek.ksf.component.UnderScoreJsonKt

/**
 * Self-set open questions: the answer is text (with a title for writing tasks), pictures, a video
 * and / or a recording, kept in [QuestionEntity.userAnswer] as JSON of [AnswerResult]. There is no key:
 * the teacher corrects it, and the score the teacher gives is the result.
 */
class SelfSetOpenTypeQuestionDispatcher : IQuestionDispatcher {

    /** An open answer; [duration] is the recording's length in ms. */
    data class AnswerResult(
        var text: String = "",
        var title: String = "",
        val image: MutableList<String> = mutableListOf(),
        val video: MutableList<String> = mutableListOf(),
        val audio: MutableList<String> = mutableListOf(),
        var duration: Long = 0L,
    )

    private fun answerOf(question: QuestionEntity): AnswerResult? =
        question.userAnswer.takeIf { it.isNotBlank() }?.let { UnderScoreJsonKt.toObj(it, AnswerResult::class.java) }

    override fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes): Boolean =
        answerOf(question)?.let { it.text.isNotBlank() || it.image.isNotEmpty() || it.video.isNotEmpty() || it.audio.isNotEmpty() } ?: false

    override fun getResult(question: QuestionEntity): QuestionResult = QuestionResult(question.userScore, question.userScore > 0f)

    /** [params] is the page's [AnswerResult]: it becomes the answer. */
    override fun setAnswer(question: QuestionEntity, userAnswer: String?, sceneType: SceneTypes, params: Any?) {
        if (params is AnswerResult) question.userAnswer = UnderScoreJsonKt.toJson(params) else super.setAnswer(question, userAnswer, sceneType, params)
    }
}
