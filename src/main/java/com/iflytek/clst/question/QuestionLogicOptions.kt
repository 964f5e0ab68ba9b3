package com.iflytek.clst.question

/**
 * Settings of one answer screen that its controller and item screens read: the scene (answer,
 * review, report), the business flow, the route parameters and the writing-step state of
 * abbreviation (HSK 5/6 rewrite) questions (1 once the reading time is over).
 */
class QuestionLogicOptions(
    var sceneTypes: SceneTypes,
    var logicType: LogicTypes,
) {
    var params: QuestionParams? = null
    var abbreviationState: Int = 0

    var logicTypes: LogicTypes
        get() = logicType
        set(value) { logicType = value }
}

/**
 * App-wide hooks of the question module. [interceptExaminationAnswer] runs before a mock paper's
 * answering starts (the default lets it start at once).
 */
object QuestionKt {
    val options = Options()

    class Options {
        /** Whether the level test shows its result page after submitting. */
        var showLevelTestResultPage: Boolean = true

        var examinationAnswerInterceptor: (QuestionParams, () -> Unit) -> Unit = { _, action -> action() }

        fun interceptExaminationAnswer(params: QuestionParams, action: () -> Unit) =
            examinationAnswerInterceptor(params, action)
    }
}
