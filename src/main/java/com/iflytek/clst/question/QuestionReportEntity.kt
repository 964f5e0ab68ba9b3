package com.iflytek.clst.question

import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KModel

/** One answered question as a report row ([timestamp] changes to redraw the row, e.g. its audio state). */
data class QuestionReportEntity(val question: QuestionEntity, val timestamp: Long = 0)

/** The head row of a question in a report: its number, and a group's shared body or a verdict. */
data class QuestionGroup(val question: QuestionEntity)

/**
 * Registers the report row of this type's questions (rows are models of view type [QuestionSymbol.type]).
 * A type without a numeric symbol has view type 0, which the adapter reads as "by class": its rows are
 * then found through QuestionReportEntity's class.
 */
internal fun QuestionTypes.reportAdapterWidget(): KAdapterSetup.() -> Unit {
    val widget = when {
        symbol == QuestionSymbol.Symbol_60_id -> AdapterWidgets.MatchLineAdapterWidget(symbol)
        symbol == QuestionSymbol.Symbol_93_eg -> AdapterWidgets.MatchLineAdapterWidget2(symbol)
        else -> when (options.category) {
            QuestionCategory.Choice, QuestionCategory.Judge -> AdapterWidgets.ChoiceAdapterWidgetCreator(symbol)
            QuestionCategory.DrawWord -> AdapterWidgets.DrawWordAdapterWidget(symbol)
            QuestionCategory.AudioEvaluate -> AdapterWidgets.AudioEvaluateAdapterWidget(symbol)
            QuestionCategory.Spoken -> AdapterWidgets.CommAudioEvaluateAdapterWidget(symbol)
            QuestionCategory.WriteSentence, QuestionCategory.WriteAbbreviation,
            QuestionCategory.WriteComposition, QuestionCategory.SelfSetOpen -> AdapterWidgets.TextEvaluateAdapterWidget(symbol)
            QuestionCategory.LookPinyinInput -> AdapterWidgets.LookPinyinInputTextAdapterWidgetCreator(symbol)
            else -> return AdapterWidgets.none
        }
    }
    if (symbol.type != 0) return widget
    return { classViewTypeRegistry[QuestionReportEntity::class.java] = 0; widget(this) }
}

/** A text of a report row worked out once per row ([key]) and kept in the row's extras for its later binds. */
internal fun KModel.useCache(key: String, block: () -> CharSequence): CharSequence =
    extra.getCharSequence("cache_$key") ?: block().also { extra.putCharSequence("cache_$key", it) }

/** The title part of an abbreviation answer ("title&&content"). */
internal fun evaluateTitleContent(answers: List<String>): CharSequence = answers[0]

/** The content part of an abbreviation answer ("title&&content"). */
internal fun evaluateContent(answers: List<String>): CharSequence = answers[1]

/** A written answer as the report shows it. */
internal fun evaluateUserContent(answer: String): CharSequence = answer

/** A correct answer as one line of a report row. */
internal val CorrectAnswerTextFormatter: (AnswerResource) -> CharSequence = { it.correctAnswerLabel }

/** A sort-sentence key as one line of a report row. */
internal val SortSentenceAdapterWidget2AnswerFormatter: (AnswerResource) -> CharSequence = { it.correctAnswerLabel }
