package com.iflytek.clst.question

import com.iflytek.library_business.route.service.IQuestionDispatchService

/**
 * Question types of the papers; [code] is the "question_type" of the paper JSON
 * (see QuestionParser). [symbol] is the numeric type code of the textbook/homework resources
 * (the 3rd-4th characters of a resource code, or the homework topic's resource type), which
 * [from] also takes.
 */
enum class QuestionTypes(val code: String, val options: QuestionOptions, val symbol: QuestionSymbol = QuestionSymbol.Symbol_) {
    none("", QuestionOptions(QuestionCategory.NotSpec)),
    default("choice", QuestionOptions(QuestionCategory.Choice)),
    judge("judge", QuestionOptions(QuestionCategory.Judge)),
    lookImageJudgeText("look_image_judge_text", QuestionOptions(QuestionCategory.Judge)),
    grammar("grammar", QuestionOptions(QuestionCategory.Choice), QuestionSymbol.Symbol_21_tk),
    matchLine("match_line", QuestionOptions(QuestionCategory.GroupChoice, group = true), QuestionSymbol.Symbol_60_id),
    matchLine2("match_line2", QuestionOptions(QuestionCategory.GroupChoice, group = true), QuestionSymbol.Symbol_93_eg),
    groupChoice("group_choice", QuestionOptions(QuestionCategory.GroupChoice, group = true)),
    groupBlank("group_blank", QuestionOptions(QuestionCategory.GroupBlank, group = true)),
    writeSentence("write_sentence", QuestionOptions(QuestionCategory.WriteSentence, manualSubmit = true, writeType = WriteTypes.Text)),
    writeAbbreviation("write_abbreviation", QuestionOptions(QuestionCategory.WriteAbbreviation, manualSubmit = true, writeType = WriteTypes.Text)),
    writeComposition("write_composition", QuestionOptions(QuestionCategory.WriteComposition, manualSubmit = true, writeType = WriteTypes.Text)),
    spoken("spoken", QuestionOptions(QuestionCategory.Spoken, manualSubmit = true, evaluateType = EvaluateTypes.SpokenEvaluate)),
    audioEvaluate("audio_evaluate", QuestionOptions(QuestionCategory.AudioEvaluate, manualSubmit = true, evaluateType = EvaluateTypes.AudioEvaluate), QuestionSymbol.Symbol_97_ek),
    textEvaluate("text_evaluate", QuestionOptions(QuestionCategory.AudioEvaluate, group = true, manualSubmit = true, evaluateType = EvaluateTypes.TextEvaluate), QuestionSymbol.Symbol_107_et),
    selfSet("self_set", QuestionOptions(QuestionCategory.SelfSet), QuestionSymbol.Symbol_1000_selfSet),
    selfSetOpen("self_set_open", QuestionOptions(QuestionCategory.SelfSetOpen, manualSubmit = true, writeType = WriteTypes.Text), QuestionSymbol.Symbol_1001_selfSetOpen),
    lookPinyinInputText("look_pinyin_input_text", QuestionOptions(QuestionCategory.LookPinyinInput, manualSubmit = true, writeType = WriteTypes.Text)),
    assist("assist", QuestionOptions(QuestionCategory.Assist));

    /** Answer checks of this type. */
    val dispatcher: IQuestionDispatcher
        get() = when (options.category) {
            QuestionCategory.Spoken, QuestionCategory.AudioEvaluate ->
                if (options.group) QuestionDispatchers.groupDispatcher else QuestionDispatchers.evaluateDispatcher
            QuestionCategory.WriteSentence, QuestionCategory.WriteComposition, QuestionCategory.WriteAbbreviation ->
                QuestionDispatchers.textDispatcher
            QuestionCategory.SelfSetOpen -> QuestionDispatchers.selfSetOpenDispatcher
            QuestionCategory.LookPinyinInput -> QuestionDispatchers.lookPinyinInputTextDispatcher
            QuestionCategory.Assist -> QuestionDispatchers.assistDispatcher
            else -> if (symbol == QuestionSymbol.Symbol_60_id) QuestionDispatchers.matchLineDispatcher
            else if (symbol == QuestionSymbol.Symbol_93_eg) QuestionDispatchers.matchLineDispatcher2
            else if (options.group) QuestionDispatchers.groupDispatcher else QuestionDispatchers.choiceDispatcher
        }

    /** Written answers are corrected by the large model instead of an answer key. */
    val isUseLargeModel: Boolean get() = options.category == QuestionCategory.WriteComposition

    /** Registers the report row of this type's questions on an adapter setup. */
    val adapterWidget: com.telvarix.kadapter.KAdapterSetup.() -> Unit get() = reportAdapterWidget()

    /** Draws the key and the analysis of an answered question (review). */
    val analysisWidget: AnalysisWidget get() = AnalysisWidget()

    fun isAudioEvaluate(): Boolean = options.evaluateType == EvaluateTypes.AudioEvaluate

    /** Answered by speech evaluation (the result comes from the evaluation server). */
    fun isEvaluate(): Boolean = options.evaluateType != EvaluateTypes.NoEvaluate

    companion object {
        fun from(code: String?): QuestionTypes =
            values().firstOrNull { it != none && (it.code == code || it.symbol != QuestionSymbol.Symbol_ && it.symbol.code == code) } ?: none
    }
}

/** Answer checks of a question type. */
interface IQuestionDispatcher {
    /** The question (every non-example child of a group) has an answer. */
    fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes): Boolean

    /** The user's answer matches the key. */
    fun corrected(question: QuestionEntity): Boolean = getResult(question).correct

    /** The points the user's answer earns and whether it is right. */
    fun getResult(question: QuestionEntity): QuestionResult =
        corrected(question).let { QuestionResult(if (it) question.score else 0f, it) }

    /** The question has an answer or the user skipped it. */
    fun isAnsweredOrSkipped(question: QuestionEntity, logicTypes: LogicTypes): Boolean =
        question.skipped || isAnswered(question, logicTypes)

    /** Puts a given answer (a log's answer, a widget's input) into the question; null keeps the one it has. */
    fun setAnswer(question: QuestionEntity, userAnswer: String?, sceneType: SceneTypes, params: Any? = null) {
        if (userAnswer != null) question.userAnswer = userAnswer
    }
}

/** The question engine's IQuestionDispatchService that TheRouter hands out. */
fun createQuestionDispatcherService(): IQuestionDispatchService = object : IQuestionDispatchService {}

/** The dispatchers of the question types. */
object QuestionDispatchers {

    /** Option keys of an answer: "A,b" -> {"A","B"}. */
    internal fun keys(answer: String): Set<String> =
        answer.split(',', '|', ';').map { it.trim().uppercase() }.filter { it.isNotEmpty() }.toSet()

    val choiceDispatcher = object : IQuestionDispatcher {
        override fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes) = question.userAnswer.isNotBlank()
        override fun corrected(question: QuestionEntity): Boolean {
            val key = question.correctAnswer.flatMap { keys(it.content) }.toSet()
            return key.isNotEmpty() && keys(question.userAnswer) == key
        }
    }

    /** Written answers: right when equal (blanks ignored) to one of the keys. */
    val textDispatcher = object : IQuestionDispatcher {
        override fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes) = question.userAnswer.isNotBlank()
        override fun corrected(question: QuestionEntity): Boolean {
            val given = question.userAnswer.filterNot { it.isWhitespace() }
            return given.isNotEmpty() && question.correctAnswer.any { it.content.filterNot { c -> c.isWhitespace() } == given }
        }
    }

    /** Spoken answers: answered once evaluated, right from 60 points up. */
    val evaluateDispatcher = object : IQuestionDispatcher {
        override fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes) =
            question.evaluateResource.state == StateOfEvaluate.Done || question.userAnswer.isNotBlank()
        override fun corrected(question: QuestionEntity) =
            question.evaluateResource.state == StateOfEvaluate.Done && question.evaluateResource.totalScore >= 60f
    }

    /** Groups: every non-example child. */
    val groupDispatcher = object : IQuestionDispatcher {
        override fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes) =
            question.questions.filterNot { it.example }.all { it.isAnswered(logicTypes) }
        override fun corrected(question: QuestionEntity) =
            question.questions.filterNot { it.example }.let { c -> c.isNotEmpty() && c.all { it.corrected() } }
    }

    /** Match-line questions (symbols 60 and 93). */
    val matchLineDispatcher = MatchLineQuestionDispatcher()
    val matchLineDispatcher2 = MatchLineQuestionDispatcher2()

    /** Self-set open questions: text, pictures, video or a recording, corrected by the teacher. */
    val selfSetOpenDispatcher = SelfSetOpenTypeQuestionDispatcher()

    /** Look-pinyin input questions (input slots in the body's text). */
    val lookPinyinInputTextDispatcher = LookPinyinInputTextDispatcher()

    /** Preparation pages (HSKK): nothing to answer. */
    val assistDispatcher = object : IQuestionDispatcher {
        override fun isAnswered(question: QuestionEntity, logicTypes: LogicTypes) = true
        override fun corrected(question: QuestionEntity) = true
    }
}

/** Question type symbols of the homework / self-set resources ([code] as the server writes it). */
enum class QuestionSymbol(val code: String) {
    Symbol_(""),
    Symbol_21_tk("21"),
    Symbol_60_id("60"),
    Symbol_93_eg("93"),
    Symbol_97_ek("97"),
    Symbol_107_et("107"),
    Symbol_1000_selfSet("1000"),
    Symbol_1001_selfSetOpen("1001");

    /** The code as the numeric resource type of the textbook/homework lists (0: none). */
    val type: Int get() = code.toIntOrNull() ?: 0

    /** Short name of the symbol (its letters), shown in debug titles. */
    val comment: String get() = name.substringAfterLast('_')

    /** Whether homework may use this question type (every known symbol). */
    val supportByHomework: Boolean get() = this != Symbol_

    companion object {
        fun from(code: String?): QuestionSymbol = values().firstOrNull { it.code == code } ?: Symbol_
        fun from(resourceType: Int): QuestionSymbol = from(resourceType.toString())
    }
}
