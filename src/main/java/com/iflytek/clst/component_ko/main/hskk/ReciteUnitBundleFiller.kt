/*
 * Fills a route's argument Bundle for one word unit: it always adds the language name and the word
 * count (0 when null), then adds lessonId and title unless status is 1, in which case it adds only
 * sessionId.
 */
package com.iflytek.clst.component_ko.main.hskk

import android.os.Bundle
import com.iflytek.clst.component_ko.entity.ReciteWord
import com.iflytek.ksf.component.LanguageKt

internal class ReciteUnitBundleFiller(
    private val unit: ReciteWord,
) : Function1<Bundle, Unit> {
    override fun invoke(it: Bundle) {
        it.putString("userLanguage", LanguageKt.language.name)
        it.putInt("wordCount", unit.wordCount ?: 0)
        if (unit.status != 1) {
            it.putString(
                "lessonId", unit.lessonId.toString()
            )
            it.putString("title", unit.name.toString())
        } else {
            it.putString(
                "sessionId", unit.sessionId.toString()
            )
        }
    }
}
