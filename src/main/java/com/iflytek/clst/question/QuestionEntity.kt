package com.iflytek.clst.question

import com.iflytek.ksf.component.phonetic.PhoneticConverter
import com.iflytek.ksf.component.phonetic.PhoneticSentence

/**
 * One question of a paper (or a group of questions: then [questions] holds its children and
 * [QuestionTypes.options].group is set). The paper content comes from QuestionParser; the user's
 * state ([userAnswer], [userScore]) is filled while answering or from saved answers.
 *
 * [userAnswer] holds the chosen option indexes joined by "," for choice questions, the text
 * otherwise. [index] is the number shown to the user (0 for examples).
 */
class QuestionEntity(
    val id: String = "",
    var index: Int = 0,
    val questionType: QuestionTypes = QuestionTypes.default,
    var segmentType: SegmentTypes = SegmentTypes.None,
    var partCode: PartTypes = PartTypes.None,
    var questionTitle: String = "",
    var questionAudioTitle: String = "",
    var topTitle: String = "",
    var topSubTitle: String = "",
    var navTitle: String = "",
    var requirement: String = "",
    var body: List<BodyResource> = emptyList(),
    var options: List<OptionResource> = emptyList(),
    var correctAnswer: List<AnswerResource> = emptyList(),
    var answerType: List<String> = emptyList(),
    var questions: List<QuestionEntity> = emptyList(),
    var score: Float = 0f,
    var example: Boolean = false,
    var analysis: String = "",
    var audioResource: AudioResource = AudioResource(),
    var writeControl: WriteControl? = null,
) {
    /** A reading item of the Korean textbook: its number, the text shown and its evaluation. */
    constructor(index: Int, screen: List<BodyResource>, evaluate: EvaluateResource) : this(index = index, body = screen) { evaluateResource = evaluate }

    var userAnswer: String = ""
    var userScore: Float = 0f
    /** The user skipped the question without answering it. */
    var skipped: Boolean = false
    var sceneType: SceneTypes? = null
    var parent: QuestionEntity? = null
    val extra: QuestionExtra = QuestionExtra()
    var evaluateResource: EvaluateResource = EvaluateResource()
        private set
    val config: QuestionConfig = QuestionConfig()
    var specialTrainQuestionId: String = ""
    /** Checked answer: right, wrong, or null while not answered (special training, reports). */
    var corrected: Boolean? = null
    /** Large-model correction of an open answer. */
    var aiInfo: AiLargeModelInfo? = null
    var isShowNewLogic: Boolean = false
    var hideQuestionTitle: Boolean = false
    var showAudioText: Boolean = false
    /** The listening text of the question, shown paragraph by paragraph after answering. */
    var analysisNew: List<AnalysisNew>? = null
    /** Model readings of pinyin sounds, for the sounds an evaluation found poorly read. */
    var pinYinList: List<com.iflytek.library_business.api.PinyinAudio> = emptyList()
    val pinYinResourceList: List<com.iflytek.library_business.api.PinyinAudio> get() = pinYinList

    /** Whether the listening text may be shown: asked for, and the question has one. */
    fun showAudioText(): Boolean = showAudioText && !analysisNew.isNullOrEmpty()

    /** Whether the user's answer matches the key (see the type's dispatcher). */
    fun corrected(): Boolean = questionType.dispatcher.corrected(this)

    /** Whether the question (all children of a group) has an answer. */
    fun isAnswered(logicTypes: LogicTypes = LogicTypes.Unknown): Boolean =
        questionType.dispatcher.isAnswered(this, logicTypes)

    /** Sets the answer after the user acted; scores it against the key. */
    fun setAnswerStatus(answer: String) {
        userAnswer = answer
        val chosen = QuestionDispatchers.keys(answer)
        options.forEach { it.selected = it.index.uppercase() in chosen }
        userScore = if (corrected()) score else 0f
    }

    override fun toString(): String = "QuestionEntity(id=$id, index=$index, type=$questionType)"
}

/** One item of a question's body: text, image, audio, phonetic text ... ([type] is a ResourceTypes.type). */
class BodyResource(
    var type: String = "", val content: String = "", val index: String = "",
    /** A file of a self-set open question (teacher's attachment): where it lies, its extension, its resource id (previewable once transcoded) and name. */
    val fileUrl: String? = null, val fileExtension: String? = null, val resourceId: String? = null, val title: String? = null,
) {
    val resType: ResourceTypes get() = ResourceTypes.from(type)
    /** The content read as a phonetic text (phonetic bodies pick their widget by whether it is one word). */
    val sentence: PhoneticSentence by lazy { PhoneticConverter.convertXmlToSentence(content) }
    /** Which lines of a phonetic text show (PhoneticDisplayType.type), null: both. */
    var display: String? = null
    var displayType: DisplayTypes = DisplayTypes.Normal
    var style: Styled? = null
    /** The user's answers are already written into the input slots of [sentence] (look-pinyin reports). */
    var isAddInputCharacter: Boolean = false
    /** Words of [content] to underline (see widgets.genUnderlineText). */
    var hw_underline: String? = null

    /** The style, made empty first when the paper gave none. */
    fun useStyle(): Styled = style ?: Styled().also { style = it }
}

/** One option of a choice question; [index] is its key ("A", "B" ... or "0", "1" ...). */
class OptionResource(val index: String, val type: String, val content: String) {
    val resType: ResourceTypes get() = ResourceTypes.from(type)
    /** Part of the user's answer. */
    var selected: Boolean = false
    /** Part of the correct answer. */
    var correct: Boolean = false
    var displayType: DisplayTypes = DisplayTypes.Normal
    /** When the option was linked (match-line answers keep their order by it). */
    var timestamp: Long = 0
    /** The label shown before the option (its index, "A"); blank when the option stands alone. */
    var flag: String = index

    /** A report shows the chosen or right option alone: its label goes, but a judge option keeps it. */
    fun clearFlagIfNotJudge() {
        if (resType != ResourceTypes.Judge) flag = ""
    }
}

/** One paragraph of a question's listening text. */
class AnalysisNew(val content: String? = null, val style: Styled? = null)

/** A checked answer: the points it earns and whether it is right. */
class QuestionResult(val score: Float, val correct: Boolean)


/** One part of the correct answer. */
class AnswerResource(val type: String, val content: String, val index: String = "", val title: String = "") {
    val answer: String get() = content
    val resType: ResourceTypes get() = ResourceTypes.from(type)
    /** What the key shows: its title, else its content. */
    val correctAnswerLabel: String get() = title.ifBlank { content }
}

/** Audio of a question's stem (listening items). */
class AudioResource(val path: String = "", val text: String = "") {
    val hasAudio: Boolean get() = path.isNotBlank()
    /** The audio's path ("" when there is none). */
    val nonNullAudioPath: String get() = path
    /** The audio's path, null when there is none. */
    val audioFile: String? get() = path.ifBlank { null }
    /** The audio as a body item, for the body audio widgets. */
    val audioBody: BodyResource get() = BodyResource(ResourceTypes.Audio.type, path)
}

/** Speech evaluation state of a spoken question. */
class EvaluateResource() {
    /** Built whole by the Korean textbook's reading items: category, record time limit (s), model answers, text, result, recording, model audio. */
    constructor(category: String?, recordMaxTime: Int, standardAnswer: List<String>?, evaluateText: String,
                result: com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity?, recordPath: String?, audioFile1: String?) : this() {
        this.category = category; this.recordMaxTime = recordMaxTime; this.standardAnswer = standardAnswer; this.evaluateText = evaluateText
        this.result = result; this.recordPath = recordPath.orEmpty(); this.audioFile1 = audioFile1
    }
    /** Longest recording allowed, in seconds (0: the recorder's own limit). */
    var recordMaxTime: Int = 0
    var state: StateOfEvaluate = StateOfEvaluate.None
    /** Recorded answer file. */
    var recordPath: String = ""
    /** Overall score 0..100 from the evaluator. */
    var totalScore: Float = 0f
    /** Evaluation category of the text read aloud (CategoryOfEvaluate.type), null when not set. */
    var category: String? = null
    /** Model answers (the first is shown on examples). */
    var standardAnswer: List<String>? = null
    /** The text to read aloud or trace. */
    var evaluateText: String = ""
    /** The model reading of the text, null when there is none. */
    var audioFile1: String? = null
    /** The evaluator's result of the user's reading (its recording, dimension scores), null before one. */
    var result: com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity? = null
    /** [category] as a CategoryOfEvaluate, null when not set or unknown. */
    val categoryOfEvaluateType: com.iflytek.library_business.app.CategoryOfEvaluate?
        get() = com.iflytek.library_business.app.CategoryOfEvaluate.values().firstOrNull { it.type == category }
    /** The model reading as a body item, for the body audio widgets. */
    val audioBody: BodyResource get() = BodyResource(ResourceTypes.Audio.type, audioFile1.orEmpty())
}

/** How a question is set up beyond its content: the stem of a reading (EvaluateStemTypes.type), a word's part of speech and translation. */
class QuestionConfig(var evaluateStemType: String? = null, var partOfSpeech: String = "", var translation: String = "")

/** What the stem of a reading question shows: its model audio, its text or a picture. */
enum class EvaluateStemTypes(val type: String) {
    Audio("audio"), TextDisplay("text"), ImageDisplay("image");

    companion object {
        fun from(type: String?): EvaluateStemTypes? = values().firstOrNull { it.type == type }
    }
}

/** Extra state a business flow attaches to a question. */
class QuestionExtra {
    var hwState: HomeworkState = HomeworkState.None
    /** Set on the first question of a part that opens with a transition page (HSKK). */
    var indexPart: IndexPart? = null
    /** The evaluation score a report shows (-1: the evaluator rejected the reading). */
    var evaluate_score: Float = 0f
    /** The question is a child of a group page (its group shows the shared buttons). */
    var belongToGroupType: Boolean = false
    /** The last question of a part (AI course: the part's stars are shown after it). */
    var lastOfPart: Boolean = false
    /** Homework kind of the assignment the question belongs to (5: AI-corrected writing homework), 0 when none. */
    var homeworkType: Int = 0
    /** A written answer (open homework writing question) that the AI may correct (textbook helper). */
    var isWrite: Boolean = false
    /** The homework the question belongs to ("" outside homework); open answers keep their drafts under it. */
    var homeworkId: String = ""
    /** The teacher's comment on the answer (open homework questions). */
    var comment: com.iflytek.library_business.api.Comment? = null
    /** The teacher's marked-up copy of the answer (JSON of the answer's form), null when none. */
    var annotation: String? = null
}

/** The transition page of a part: its name, subtitle and the audio played over it. */
class IndexPart(val topicTitle: String, val topicSubtitle: String, val audioUrl: String?)

enum class HomeworkState {
    None, NotComplete, CompletedNotCorrection, Correcting, Finished, Expired;

    /** The student may still change the answer: not handed in, or handed in and not yet corrected (textbook helper). */
    val modifiable: Boolean get() = this == NotComplete || this == CompletedNotCorrection
}

/** Length limits of a written answer. */
data class WriteControl(val minLength: Int, val minWordCount: Int, val wordLimit: Int)

/** How a body text is shown. */
enum class DisplayTypes { Normal, Keyword, WordCard }

/** Look of an option / answer-card cell. */
enum class ViewState(@get:JvmName("primaryColorRes") val primaryColor: Int = R.color.qu_state_default, val fadeColor: Int = R.color.qu_state_default_fade) {
    None, Default, Primary(R.color.qu_state_primary, R.color.qu_state_primary_fade),
    Correct(R.color.qu_state_correct, R.color.qu_state_correct_fade), Wrong(R.color.qu_state_error, R.color.qu_state_error_fade),
    Error(R.color.qu_state_error, R.color.qu_state_error_fade), Result, Origin, Answer;

    fun getPrimaryColor(): Int = primaryColor
}

/** Broad family of a question type; decides which item screen renders it. */
enum class QuestionCategory {
    NotSpec, Choice, GroupChoice, GroupBlank, Judge, DrawWord, WriteSentence, WriteAbbreviation,
    WriteComposition, AudioEvaluate, Spoken, Assist, SelfSet, SelfSetOpen, LookPinyinInput;

    /** [category] is answered in writing (a sentence, an abbreviation, a composition). */
    fun isWriteQuestion(category: QuestionCategory): Boolean = category == WriteSentence || category == WriteAbbreviation || category == WriteComposition
}

/** Which widget family draws a body: the plain answer widgets or the styled (article) ones. */
enum class UICategory { Basic, Styled }

/** Head of a report: how many questions, the percentage score and whether the count bar shows. */
class QuestionStatistic(var totalCount: Int = 0, var percentageScore: Float = 0f, var showCountingBar: Boolean = true)
