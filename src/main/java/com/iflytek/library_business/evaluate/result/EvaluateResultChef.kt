package com.iflytek.library_business.evaluate.result

import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.PinyinPhoneInfo
import com.iflytek.library_business.evaluate.chinese.XFCSentence
import com.iflytek.library_business.evaluate.chinese.XFCSyll
import com.iflytek.library_business.evaluate.chinese.XFCWord
import org.dom4j.DocumentHelper
import org.dom4j.Element

/**
 * @param content the engine's result document (XML).
 * @param screenText the text the learner saw; coloured as a whole when the result has no words.
 * @param category evaluation type, e.g. "read_sentence".
 * @param scoringType PPR scoring: the pronunciation score (phone_score) counts instead of total_score.
 */
data class ResultSourceParams(
    val content: String,
    val screenText: String,
    val category: String,
    val scoringType: Boolean = false,
)

/**
 * Turns the evaluation engine's XML into a ChineseEvaluateResultEntity. The document looks like
 * <xml_result><read_sentence><rec_paper><read_chapter total_score="85.2" is_rejected="false">
 * <sentence><word content="你" total_score="90"/>...; the first element under rec_paper carries
 * the overall score (beg_pos/end_pos: where the reading lies, in frames), the word elements the scores of
 * the single words, their syll elements the syllables and phone elements the initials and finals
 * (perr_msg: misread mark, is_yun="1": a final, mono_tone: its tone).
 */
object EvaluateResultChef {
    private const val GOOD = "#22B36A"
    private const val FAIR = "#FF9F1A"
    private const val POOR = "#F04B4B"
    private const val REJECT = "#999999"

    /** An unreadable document, or one without a score, gives a result with isValid false. */
    fun dice(params: ResultSourceParams): ChineseEvaluateResultEntity {
        val root = try {
            DocumentHelper.parseText(params.content).rootElement
        } catch (e: Exception) {
            return ChineseEvaluateResultEntity()
        }
        val scoreAttr = if (params.scoringType) "phone_score" else "total_score"
        val paper = root.descendants().firstOrNull { it.name == "rec_paper" }
        val top = paper?.elements()?.firstOrNull() ?: return ChineseEvaluateResultEntity()
        val total = top.score(scoreAttr) ?: top.score("total_score") ?: return ChineseEvaluateResultEntity()
        val rejected = top.attributeValue("is_rejected") == "true"
        val words = wordScores(top, params.scoringType)
        val html = if (words.isEmpty()) {
            params.screenText.colored(if (rejected) REJECT else colorOf(total))
        } else {
            words.joinToString("") { (content, score) -> content.colored(if (rejected) REJECT else colorOf(score)) }
        }
        return ChineseEvaluateResultEntity(total, html, rejected, isValid = true).apply {
            accuracyScore = top.score("accuracy_score")
            fluencyScore = top.score("fluency_score")
            integrityScore = top.score("integrity_score")
            beginPosFrame = top.attributeValue("beg_pos")?.toIntOrNull() ?: 0
            endPosFrame = top.attributeValue("end_pos")?.toIntOrNull() ?: 0
            sentences = top.descendants().filter { it.name == "sentence" }.map { s ->
                XFCSentence(s.attributeValue("content").orEmpty(), s.descendants().filter { it.name == "word" }.map { w ->
                    val wordPhones = w.descendants().filter { it.name == "phone" }.toList()
                    XFCWord(w.attributeValue("content").orEmpty(), (w.score(scoreAttr) ?: w.score("total_score") ?: 0f).toInt(),
                        wordPhones.size, wordPhones.count { (it.attributeValue("perr_msg")?.toIntOrNull() ?: 0) != 0 },
                        w.descendants().filter { it.name == "syll" }.map { y ->
                            XFCSyll(y.attributeValue("content").orEmpty(), (y.score(scoreAttr) ?: y.score("total_score") ?: 0f).toInt(), y.attributeValue("dp_message") ?: "0")
                        }.toList())
                }.toList())
            }.toList()
            phones = top.descendants().filter { it.name == "phone" }.map {
                PinyinPhoneInfo(it.attributeValue("content").orEmpty(), it.attributeValue("perr_msg")?.toIntOrNull() ?: 0,
                    it.attributeValue("mono_tone").orEmpty(), it.attributeValue("is_yun") == "1")
            }.toList()
        }
    }

    /** The words under [from] in reading order with their scores (phone_score under PPR scoring, else total_score). */
    fun wordScores(from: Element, ppr: Boolean): List<Pair<String, Float>> {
        val attr = if (ppr) "phone_score" else "total_score"
        return from.descendants().filter { it.name == "word" && !it.attributeValue("content").isNullOrEmpty() }
            .map { it.attributeValue("content") to (it.score(attr) ?: it.score("total_score") ?: 0f) }.toList()
    }

    fun colorOf(score: Float): String = when {
        score >= 80f -> GOOD
        score >= 60f -> FAIR
        else -> POOR
    }

    private fun String.colored(color: String) = "<font color='$color'>$this</font>"

    private fun Element.score(name: String): Float? = attributeValue(name)?.toFloatOrNull()

    private fun Element.descendants(): Sequence<Element> = sequence {
        for (child in elements()) {
            yield(child)
            yieldAll(child.descendants())
        }
    }
}
