/*
 * Loads a matching-line JSON resource file and parses it into MatchingLineFileJsonEntity. It
 * returns null when the file is absent and throws when parsing yields null.
 */
package com.iflytek.clst.question

import com.iflytek.clst.question.entities.MatchingLineFileJsonEntity
import com.iflytek.ksf.component.UnderScoreJsonKt
import com.iflytek.universal.logger.core.Logger
import java.io.File
import java.nio.charset.Charset

/**
 * 读取连线题需的json
 */
internal suspend fun readMatchingLineJson(resDir: File, fileName: String): MatchingLineFileJsonEntity? {
    val file = ResourceReader.getResFile(resDir, fileName)
    if (file.exists()) {
        val text = file.readText(Charset.forName("UTF-8"))
        Logger.d("XuLan", "readJson.text=" + text)
        // The replacement covers the whole text, so values containing analysisNew change as well.
        var text1 = text.replace("analysisNew", "analysis_new")
        return with(UnderScoreJsonKt) { text1.toObj(MatchingLineFileJsonEntity::class.java) } ?: error("parse json fail")
    }
    return null
}
