/*
 * Maps each question symbol to a KAdapterSetup lambda for one question type, and formats tone
 * accuracy text. Every factory takes a QuestionSymbol and wraps it in a setup object. The `none`
 * and group entries need no symbol and return shared setups. toToneAccuracyString turns four tone
 * scores into one localized sentence.
 */
package com.iflytek.clst.question

import com.iflytek.ksf.component.getString
import com.iflytek.library_business.R
import com.telvarix.kadapter.KAdapterSetup

object AdapterWidgets {
    val none: KAdapterSetup.() -> Unit = NoneSetup
    fun GroupAdapterWidget(): KAdapterSetup.() -> Unit = GroupAdapterSetup
    fun ChoiceAdapterWidgetCreator(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = ChoiceTypeSetup(symbol)
    fun SortSentenceAdapterWidget(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = SortSentenceSetup(symbol)
    fun SortSentenceAdapterWidget2(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = SortSentenceAdapterWidget2Setup(symbol)
    fun CommAudioEvaluateAdapterWidget(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = CommAudioEvaluateSetup(symbol)
    fun List<String>.toToneAccuracyString(): String {
        fun toDisplayValue(value: Double): String {
            val intValue = value.toInt()
            // Whole numbers drop the fraction: 87.0 gives "87", while 87.456 gives "87.46".
            return if (value - intValue == 0.0) {
                intValue.toString() // 如果是整数，去掉小数点
            } else {
                String.format("%.2f", value) // 保留两位小数
            }
        }
        return try {
            if (size == 4) {
                val sb = StringBuilder()
                // 创建一个有序映射
                val soundMap = sortedMapOf(
                    getString(R.string.bus_tone1) to get(0).toDouble(),
                    getString(R.string.bus_tone2) to get(1).toDouble(),
                    getString(R.string.bus_tone3) to get(2).toDouble(),
                    getString(R.string.bus_tone4) to get(3).toDouble(),
                )
                // 转换为列表并进行排序
                val sortedPairs = soundMap.entries.sortedWith { o1, o2 ->
                    when {
                        // Scores below 100 are ordered ascending and perfect scores go last. For
                        // example, tones 1–4 scoring 100, 80, 95 and 60 print as tone4 60%, tone2
                        // 80%, tone3 95%, tone1 100%.
                        o1.value != 100.00 && o2.value != 100.00 -> {
                            // 如果value都不为100.0，则按value进行升序排序
                            o1.value.compareTo(o2.value)
                        }

                        // 如果任意一个value为100.0，则为100.0排到后面
                        o1.value == 100.00 -> 1
                        o2.value == 100.00 -> -1
                        else -> 0
                    }
                }
                // 将排序后的列表转换为字符串，使用"，"分隔
                sb.append(sortedPairs.joinToString("，") { "${it.key}${toDisplayValue(it.value)}%" })
                sb.append("。")
                sb.toString()
            } else {
                ""
            }
        } catch (e: Exception) {
            // Errors are only logged, so callers see just the empty result.
            e.printStackTrace()
            ""
        }
    }
    fun AudioEvaluateAdapterWidget(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = AudioEvaluateAdapterSetup(symbol)
    fun WordJoinSentenceAdapterWidgetCreator(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = WordJoinSentenceSetup(symbol)
    fun LookPinyinInputTextAdapterWidgetCreator(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = LookPinyinInputTextSetup(symbol)
    fun MatchLineAdapterWidget(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = MatchLineSetup(symbol)
    fun MatchLineAdapterWidget2(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = MatchLine2Setup(symbol)
    fun TextEvaluateAdapterWidget(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = TextEvaluateAdapterWidgetSetup(symbol)
    fun DrawWordAdapterWidget(symbol: QuestionSymbol): KAdapterSetup.() -> Unit = DrawWordAdapterSetup(symbol)
}
