/*
 * Turns a scored Chinese evaluation result into colored display markup. The screen text is parsed
 * as XML with dom4j, and each font element that is not ignored gets its color attribute set from
 * the score of the syllable or word at the same position. Scores become colors through
 * specifyColorByScore's bands. A rejected result, or one with nothing to score, instead gets the
 * reject color put in place of every "black" in the raw text. A parse failure, or more font
 * elements than scores, returns the text unchanged.
 */
package com.iflytek.library_business.evaluate.result.render

import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.XFCSyll
import com.iflytek.library_business.evaluate.chinese.XFCWord
import com.iflytek.library_business.evaluate.result.flatSylls
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.removeXmlHeader

import org.dom4j.DocumentHelper
import org.dom4j.Element

/**
 * 颜色渲染的工具类
 */
object ColorRenderTools {

    /**
     * Integer bands are closed ranges, so 59 is POOR, 60 GENERAL, and 80 and 100 both GOOD;
     * anything below 0 or above 100 matches none of them.
     */
    private val SCOPE_POOR = 0..59

    private val SCOPE_GENERAL = 60..79

    private val SCOPE_GOOD = 80..100

    /**
     * 单词本色的颜色渲染
     */
    fun wordRender(
        result: ChineseEvaluateResultEntity,
        screenText: String
    ): String {
        LogFactory.i("result_parser", "开始单词颜色渲染")
        // A rejected result skips parsing: every occurrence of the substring "black" in the raw
        // markup becomes the reject color, wherever it appears.
        if (result.isRejected) {
            LogFactory.i("result_parser", "乱说，渲染结束")
            return screenText.reject()
        }
        // Syllables of all sentences are flattened into one ordered list, so the n-th syllable
        // colors the n-th font element that is not ignored.
        val totalSylls: List<XFCSyll>? =
            result.sentences?.flatSylls()
        // Having no syllables to score is handled like a rejection.
        if (totalSylls.isNullOrEmpty()) {
            LogFactory.i("result_parser", "渲染异常：totalSylls为空")
            return screenText.reject()
        }
        try {
            val document = DocumentHelper.parseText(screenText)
            val root = document.rootElement
            // Only font elements that are direct children of the root are visited, in document
            // order.
            val fontElements: Iterator<Element> = root.elementIterator("font")
            var count = 0
            while (fontElements.hasNext()) {
                val element = fontElements.next()
                val ignore = element.attributeValue("ignore")

                // A font with ignore="true" (any case, since toBoolean ignores case) is left as it
                // is and uses up no syllable. Example: three fonts with the middle one ignored and
                // syllable scores 90 and 45 give GOOD, skipped, POOR.
                if (ignore != null && ignore.toBoolean()) {
                    continue
                } else {
                    val colorAttribute = element.attribute("color")
                    // More colored fonts than syllables abandons the whole render and returns the
                    // original text; fewer fonts than syllables is accepted, and the extra
                    // syllables go unused.
                    if (count >= totalSylls.size) {
                        "资源屏显文本错误错误，请检查资源！".debugToast()
                        LogFactory.i(
                            "result_parser",
                            "渲染异常:当前count大于syll大小。count:$count totalSyll size:${totalSylls.size}"
                        )
                        return screenText.default()
                    }
                    val totalScore = totalSylls.getOrNull(count)?.totalScore ?: 0
                    val color = specifyColorByScore(totalScore)
                    LogFactory.i(
                        "result_parser",
                        "渲染颜色syll分数：$totalScore"
                    )
                    LogFactory.i(
                        "result_parser",
                        "渲染颜色：$color"
                    )
                    // The element is edited in place inside document, which is what gets
                    // serialized below.
                    colorAttribute.data = color.hexString
                    count++
                }
            }
            // asXML output begins with an XML declaration, and removeXmlHeader is applied to it
            // before the markup is returned.
            val temp = document.asXML().removeXmlHeader()
            LogFactory.i(
                "result_parser",
                "最终渲染文本：$temp"
            )
            return temp
        } catch (e: Exception) {
            LogFactory.i("result_parser", "渲染异常catch:" + e.message)
            return screenText.default()
        }
    }

    /**
     * 章节或句子本色的颜色渲染
     */
    fun sentenceRender(
        result: ChineseEvaluateResultEntity,
        screenText: String
    ): String {
        LogFactory.i("result_parser", "开始句子或文章颜色渲染")
        if (result.isRejected) {
            LogFactory.i("result_parser", "乱说，渲染结束")
            return screenText.reject()
        }
        // Words are flattened across sentences, and a sentence whose words list is null adds
        // nothing. The loop below pairs words with font elements by the same rules as wordRender.
        val totalWords: List<XFCWord>? =
            result.sentences?.flatMap {
                it.words ?: arrayListOf()
            }
        if (totalWords.isNullOrEmpty()) {
            LogFactory.i(
                "result_parser",
                "ColorRenderTools===>totalWords为空"
            )
            return screenText.reject()
        }
        try {
            val document = DocumentHelper.parseText(screenText)
            val root = document.rootElement
            val fontElements: Iterator<Element> = root.elementIterator("font")
            var count = 0
            while (fontElements.hasNext()) {
                val element = fontElements.next()
                val ignore = element.attributeValue("ignore")
                if (ignore != null && ignore.toBoolean()) {
                    continue
                } else {
                    val colorAttribute = element.attribute("color")
                    if (count >= totalWords.size) {
                        "资源屏显文本错误错误，请检查资源！".debugToast()
                        LogFactory.i(
                            "result_parser",
                            "渲染异常:当前count大于words大小。count:$count totalWords size:${totalWords.size}"
                        )
                        return screenText.default()
                    }
                    val totalScore = totalWords.getOrNull(count)?.totalScore ?: 0
                    val color = specifyColorByScore(totalScore)
                    colorAttribute.data = color.hexString
                    LogFactory.i(
                        "result_parser",
                        "渲染颜色word分数：$totalScore"
                    )
                    LogFactory.i(
                        "result_parser",
                        "渲染颜色：$color"
                    )
                    count++
                }
            }
            val temp = document.asXML().removeXmlHeader()
            LogFactory.i(
                "result_parser",
                "最终渲染文本：$temp"
            )
            return temp
        } catch (e: Exception) {
            LogFactory.i("result_parser", "渲染异常catch:" + e.message)
            return screenText.default()
        }
    }

    /**
     * 第二种章节或句子本色的颜色渲染
     */
    fun chapterRender(
        result: ChineseEvaluateResultEntity,
        screenText: String
    ): String {
      // Delegates entirely to sentenceRender, so both color by word scores.
      return sentenceRender(result,screenText)
    }

    /**
     * 单词音素本色的颜色渲染
     */
    fun syllableRender(
        result: ChineseEvaluateResultEntity,
        screenText: String
    ): String {
        LogFactory.i("result_parser", "开始单词颜色渲染")
        if (result.isRejected) {
            LogFactory.i("result_parser", "乱说，渲染结束")
            return screenText.reject()
        }
        // Apart from rejection, no coloring is applied and the text comes back as given.
        return screenText
    }


    /**
     * The renderers above pass their scores through this Int overload.
     */
    fun specifyColorByScore(score: Int): HexRenderColor {
        return when {
            score in SCOPE_POOR -> {
                HexRenderColor.POOR
            }
            score in SCOPE_GENERAL -> {
                HexRenderColor.GENERAL
            }
            score in SCOPE_GOOD -> {
                HexRenderColor.GOOD
            }
            else -> {
                HexRenderColor.REJECT
            }
        }
    }

    /**
     * Float bands are half-open at 60 and 80. For example, 59.5f renders as POOR and 79.5f as
     * GENERAL.
     */
    fun specifyColorByScore(score: Float): HexRenderColor {
        return when {
            score >= 0.0f && score < 60.0f -> {
                HexRenderColor.POOR
            }
            score >= 60.0f && score < 80.0f -> {
                HexRenderColor.GENERAL
            }
            score in 80.0f..100.0f -> {
                HexRenderColor.GOOD
            }
            else -> {
                // Negative values, values above 100 and NaN fail every test above and map to
                // REJECT.
                HexRenderColor.REJECT
            }
        }
    }

    private fun String.poor(): String = this.replace("black", HexRenderColor.POOR.hexString)

    private fun String.reject(): String = this.replace("black", HexRenderColor.REJECT.hexString)

    /**
     * Used where rendering gives up, so the markup stays exactly as received.
     */
    private fun String.default(): String = this

}
