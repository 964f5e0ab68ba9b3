package com.iflytek.clst.question

import org.dom4j.DocumentHelper
import org.dom4j.Element

/** Reads a speech evaluation result document (see EvaluateResultChef) word by word. */
object EvaluateHelper {
    /** A word of the read text and its score (0..100). */
    data class WordScore(val content: String, val score: Float)

    /** The words that were read well and those to practise again (scored under 60). */
    data class EvaluateReport(val goodWords: List<WordScore>, val weakWords: List<WordScore>)

    /**
     * The words of [xml] in reading order, scored by total_score, or by phone_score when [usePPR];
     * an unreadable document has no words.
     */
    fun parseAnalysis(xml: String, usePPR: Boolean): List<WordScore> {
        val root = runCatching { DocumentHelper.parseText(xml).rootElement }.getOrNull() ?: return emptyList()
        val attr = if (usePPR) "phone_score" else "total_score"
        return words(root).map { WordScore(it.attributeValue("content"), it.score(attr) ?: it.score("total_score") ?: 0f) }.toList()
    }

    fun toEvaluateReport(words: List<WordScore>): EvaluateReport {
        val (good, weak) = words.partition { it.score >= 60f }
        return EvaluateReport(good, weak.sortedBy { it.score })
    }

    private fun Element.score(name: String) = attributeValue(name)?.toFloatOrNull()

    private fun words(e: Element): Sequence<Element> = e.elements().asSequence().flatMap { c ->
        if (c.name == "word" && !c.attributeValue("content").isNullOrEmpty()) sequenceOf(c) else words(c)
    }
}
