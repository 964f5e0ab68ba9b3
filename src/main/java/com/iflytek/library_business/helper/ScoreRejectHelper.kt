package com.iflytek.library_business.helper

import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity

/** How a result the engine rejected (not the text, or silence) is scored. */
object ScoreRejectHelper {
    /** A rejected result counts as 0 in every dimension; others are kept as they are. */
    fun rejectionStrategy(result: ChineseEvaluateResultEntity): ChineseEvaluateResultEntity {
        if (!result.isRejected) return result
        return result.copy(totalScore = 0f).also {
            it.xml = result.xml
            it.mp3Url = result.mp3Url
            it.mp3Path = result.mp3Path
            it.sentences = result.sentences
            it.phones = result.phones
            it.accuracyScore = 0f
            it.fluencyScore = 0f
            it.integrityScore = 0f
        }
    }
}
