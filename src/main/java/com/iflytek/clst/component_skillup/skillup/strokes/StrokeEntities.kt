package com.iflytek.clst.component_skillup.skillup.strokes

import android.webkit.JavascriptInterface
import com.google.gson.Gson

/** A character's paraphrase file: its pinyin, a recording of it, and its meanings. */
data class ParaphraseJsonEntity(
    val char: String = "",
    val pinyin: String = "",
    val audio: String = "",
    val paraphrase: List<String> = emptyList(),
)

/** One searched character and, once fetched, its paraphrase. */
data class StrokeCharInfo(val char: String, var paraphrase: ParaphraseJsonEntity? = null)

/** What the stroke page reports when the user has written a character. */
data class StrokeResult(val totalStrokes: Int = 0, val totalMistakes: Int = 0)

/** The object the stroke page calls as "ELSTNative": its quiz results, as JSON. */
class JsOperation(private val onComplete: (StrokeResult) -> Unit) {
    @JavascriptInterface
    fun onQuizComplete(json: String) {
        onComplete(Gson().fromJson(json, StrokeResult::class.java))
    }
}
