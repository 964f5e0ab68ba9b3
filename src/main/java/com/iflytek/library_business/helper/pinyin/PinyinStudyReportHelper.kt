/*
 * Turns one Chinese pronunciation evaluation result into a JSON study report. studyReport returns
 * an empty string for a rejected result. Otherwise it builds a phoneme analysis from the result's
 * phones, and a feedback list and an error-word list from its sentences. It then serializes all
 * three through Gson into one PinyinStudyReportEntity. The two builders share no state and each
 * starts from fresh local lists, so the object keeps nothing between calls.
 */
package com.iflytek.library_business.helper.pinyin

import com.google.gson.Gson
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.PinyinPhoneInfo
import com.iflytek.library_business.evaluate.chinese.XFCWord

/**
 * 汉语拼音学习报告辅助工具类
 */
internal object PinyinStudyReportHelper {

    /**
     * 学习报告内容处理
     */
    fun studyReport(result: ChineseEvaluateResultEntity): String {
        // 针对不能评测的情况，学习报告的默认为空字符串
        if (result.isRejected) return ""
        val aiAnalysisList = aiAnalysisReport(result.phones)
        val (feedback, errorWordsReport) = feedbackAndErrorWordReport(result)
        // Argument order follows the entity's constructor: analysis, error words, then feedback.
        // That is the reverse of the order in the pair returned just above.
        return Gson().toJson(
            PinyinStudyReportEntity(
                aiAnalysisList, errorWordsReport, feedback
            )
        )
    }

    // region aiAnalysisReport
    private fun aiAnalysisReport(
        phones: List<PinyinPhoneInfo>?,
    ): List<PinyinStudyReportEntity.AiAnalysis> {
        // Entries are added in a fixed order: initials if any, finals if any, then the tone
        // accuracy entry. A null or empty phones list yields an empty list.
        val aiAnalysisList = arrayListOf<PinyinStudyReportEntity.AiAnalysis>()
        // 声母
        val aiAnalysisShengList = arrayListOf<String>()
        // 韵母
        val aiAnalysisYunList = arrayListOf<String>()
        // 声调的音
        val aiAnalysisToneList = arrayListOf<String>()
        // 当前声调在数组中的索引
        var toneTemp = 0
        // 四个声调各自出现的次数
        val toneAccuracyArr = arrayListOf(0, 0, 0, 0)
        // 四个声调各自的累计得分
        val toneAccuracyResultArr = arrayListOf(0.0, 0.0, 0.0, 0.0)
        // 四个声调的正确率
        val toneAccuracyFinalArr = arrayListOf("0", "0", "0", "0")
        if (!phones.isNullOrEmpty()) {
            phones.forEach { phone ->
                val content = phone.content
                if (content.isNotBlank()) {
                    // Only phones whose perrMsg is 1, 2 or 3 feed the initial, final and
                    // tone-sound lists. Phones with other values still count toward tone accuracy
                    // below.
                    if (phone.perrMsg == 1
                        || phone.perrMsg == 2
                        || phone.perrMsg == 3
                    ) { // 1 2 3
                        if (phone.is_yun()) { // 是不是韵母音素
                            // Order matters here. Collapsing iii before ii turns iii into i,
                            // whereas replacing ii first would leave ii. After that, v is written
                            // as ü.
                            var yunContent = content.replace(Regex("iii"), "i")
                            yunContent = yunContent.replace(Regex("ii"), "i")
                            // v-> ü
                            yunContent = yunContent.replace(Regex("v"), "ü")
                            aiAnalysisYunList.add(yunContent)
                        } else {
                            // sheng
                            aiAnalysisShengList.add(phone.content)
                        }
                        // The raw tone field decides whether anything is added, but the value
                        // stored is what get_tone returns.
                        if (phone.tone.isNotBlank()) aiAnalysisToneList.add(phone.get_tone())
                    }
                }
                // 声调处理
                val contentToneCode = phone.get_tone() // 声调编码
                when (contentToneCode) {
                    "TONE1" -> {
                        toneTemp = 0
                        toneAccuracyArr[toneTemp] = toneAccuracyArr[toneTemp].plus(1)
                        // 声调得分处理
                        if (phone.perrMsg == 0 || phone.perrMsg == 1) {
                            toneAccuracyResultArr[toneTemp] =
                                toneAccuracyResultArr[toneTemp].plus(100.0)
                        }
                    }

                    "TONE2" -> {
                        toneTemp = 1
                        toneAccuracyArr[toneTemp] = toneAccuracyArr[toneTemp].plus(1)
                        // 声调得分处理
                        if (phone.perrMsg == 0 || phone.perrMsg == 1) {
                            toneAccuracyResultArr[toneTemp] =
                                toneAccuracyResultArr[toneTemp].plus(100.0)
                        }
                    }

                    "TONE3" -> {
                        toneTemp = 2
                        toneAccuracyArr[toneTemp] = toneAccuracyArr[toneTemp].plus(1)
                        // 声调得分处理
                        if (phone.perrMsg == 0 || phone.perrMsg == 1) {
                            toneAccuracyResultArr[toneTemp] =
                                toneAccuracyResultArr[toneTemp].plus(100.0)
                        }
                    }

                    "TONE4" -> {
                        toneTemp = 3
                        toneAccuracyArr[toneTemp] = toneAccuracyArr[toneTemp].plus(1)
                        // 声调得分处理
                        if (phone.perrMsg == 0 || phone.perrMsg == 1) {
                            toneAccuracyResultArr[toneTemp] =
                                toneAccuracyResultArr[toneTemp].plus(100.0)
                        }
                    }

                    else -> {}
                }
            }
            // 声母分层
            // 删除相同的元素，去重 aabcdd=>abcd
            aiAnalysisShengList.distinct()
                .also { finalEmptyList ->
                    if (finalEmptyList.isNotEmpty()) {
                        // distinct keeps first-occurrence order, so initials appear in the order
                        // they were first met.
                        aiAnalysisList.add(PinyinStudyReportEntity.AiAnalysis(finalEmptyList, "sheng"))
                    }
                }
            // 韵母分层
            aiAnalysisYunList.distinct()
                .also { finalYunList ->
                    if (finalYunList.isNotEmpty()) {
                        aiAnalysisList.add(PinyinStudyReportEntity.AiAnalysis(finalYunList, "yun"))
                    }
                }
            // 音调计算
            toneAccuracyArr.indices.forEach { i ->
                toneAccuracyFinalArr[i] = if (toneAccuracyArr[i] != 0) {
                    (toneAccuracyResultArr[i] / toneAccuracyArr[i]).toString()
                } else {
                    "0.0"
                }
            }
            // All four slots are overwritten, so a tone that never appeared reads 0.0 instead of
            // the initial 0. For example, three TONE2 phones with two scoring give 200/3, stored
            // as "66.66666666666667". This entry is added whenever phones is non-empty, even if no
            // tone matched.
            aiAnalysisList.add(
                PinyinStudyReportEntity.AiAnalysis(
                    toneAccuracyFinalArr, "tone_accuracy"
                )
            )
        }
        return aiAnalysisList
    }

    // endregion
    private fun List<String>.distinctAndCombination(str: StringBuilder) {
        var finalKeyList: List<String>
        if (isNotEmpty()) {
            finalKeyList = distinct()
            val endElementPosition = finalKeyList.size - 1
            finalKeyList[endElementPosition].removeSuffix("、")
            finalKeyList.forEach { item ->
                str.append(item)
            }
        }
    }

    // region feedbackAndErrorWordReport
    private fun feedbackAndErrorWordReport(result: ChineseEvaluateResultEntity):
            Pair<List<PinyinStudyReportEntity.Feedback>, List<String>> {
        // Words from all sentences are flattened in sentence order, and null or empty sentence or
        // word lists are skipped.
        val wordsArr = arrayListOf<XFCWord>()
        val sentences = result.sentences
        if (!sentences.isNullOrEmpty()) {
            sentences.forEach { sentence ->
                val words = sentence.words
                if (!words.isNullOrEmpty()) {
                    wordsArr.addAll(words)
                }
            }
        }
        val feedbackList = arrayListOf<PinyinStudyReportEntity.Feedback>()
        val errorWordList = arrayListOf<String>()
        if (wordsArr.isNotEmpty()) {
            var highFrequencyErrorCount = 0
            wordsArr.forEach { item ->
                val sylls = item.sylls
                // Only the first syllable is checked: a word counts toward the miss total when
                // that syllable's dp_message is 16.
                if (!sylls.isNullOrEmpty() && sylls[0].dp_message == "16") {
                    highFrequencyErrorCount += 1
                }
                val word = filterErrorWord(item)
                if (word.isNotBlank()) {
                    errorWordList.add(word)
                }
            }
            // Speed is reported only for a non-rejected result with a nonzero total score.
            if (!result.isRejected && result.totalScore != 0f) {
                // 答题时长（毫秒）
                val answeringRealTime = (result.endPosFrame - result.beginPosFrame) * 10
                // 每分钟字数（不含漏读的字）
                val speakSpeed =
                    ((wordsArr.size - highFrequencyErrorCount) / (answeringRealTime / 1000.0 / 60)).toInt()
                // Each frame counts as 10 ms. For example, 30 words with 2 counted as missed over
                // frames 0 to 1200 give 12000 ms, or 0.2 minutes, and 28 / 0.2 = 140 words per
                // minute, truncated to Int.
                feedbackList.add(PinyinStudyReportEntity.Feedback("speed", speakSpeed))
            }
            if (highFrequencyErrorCount > 0) {
                // The miss entry is added only when at least one word was counted. If both entries
                // exist, it comes after speed.
                feedbackList.add(PinyinStudyReportEntity.Feedback("miss", highFrequencyErrorCount))
            }
        }
        // distinct drops repeated error words and keeps first-occurrence order.
        return Pair(feedbackList, errorWordList.distinct())
    }
    // endregion

    private fun filterErrorWord(word: XFCWord): String {
        var errorId: String
        // The rate is the percent of units without errors. A word is returned when the truncated
        // rate is 33 or below. For example, 1 correct of 3 gives 33.33, truncated to 33, so the
        // word is kept, while 2 of 3 gives 66 and is not.
        val rate = (word.totalCount - word.errorCount) / word.totalCount.toDouble() * 100
        return if (rate.toInt() <= 33) {
            errorId = word.content
            errorId
        } else {
            ""
        }
    }

};
