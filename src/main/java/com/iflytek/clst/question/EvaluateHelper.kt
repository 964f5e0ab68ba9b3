package com.iflytek.clst.question

import com.iflytek.library_business.evaluate.result.EvaluateResultChef
import org.dom4j.DocumentHelper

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
        return EvaluateResultChef.wordScores(root, usePPR).map { (content, score) -> WordScore(content, score) }
    }

    fun toEvaluateReport(words: List<WordScore>): EvaluateReport {
        val (good, weak) = words.partition { it.score >= 60f }
        return EvaluateReport(good, weak.sortedBy { it.score })
    }
}
