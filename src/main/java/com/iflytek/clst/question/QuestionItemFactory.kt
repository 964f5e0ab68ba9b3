package com.iflytek.clst.question

/**
 * Which item screen shows a question. Screens are registered by category; a category with none
 * registered is shown by BasicQuestionFragment.
 */
object QuestionItemFactory {
    private val factories = mutableMapOf<QuestionCategory, () -> KQuestionItemFragment>()

    fun register(category: QuestionCategory, factory: () -> KQuestionItemFragment) {
        factories[category] = factory
    }

    fun create(question: QuestionEntity): KQuestionItemFragment =
        factories[question.questionType.options.category]?.invoke() ?: BasicQuestionFragment()
}
