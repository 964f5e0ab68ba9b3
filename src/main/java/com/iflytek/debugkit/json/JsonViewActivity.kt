/*
 * Shows the text from the json_text extra in a scrollable, selectable TextView, and startView is
 * the way to open it with that extra. onCreate tries to indent the text as JSON and falls back to
 * the raw text.
 */
package com.iflytek.debugkit.json

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject

/** Debug viewer: shows a JSON text indented (or as it is when it is not JSON). */
class JsonViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = intent.getStringExtra(KEY_TEXT).orEmpty()
        val shown = runCatching {
            val t = text.trim()
            // A trimmed text starting with "[" is parsed as an array and anything else as an
            // object. toString(2) indents by two spaces. Any parse failure, including an empty or
            // missing extra, shows the original text unchanged.
            if (t.startsWith("[")) JSONArray(t).toString(2) else JSONObject(t).toString(2)
        }.getOrDefault(text)
        setContentView(ScrollView(this).apply {
            addView(TextView(this@JsonViewActivity).apply { this.text = shown; setTextIsSelectable(true); setPadding(24, 24, 24, 24) })
        })
    }

    companion object {
        private const val KEY_TEXT = "json_text"

        fun startView(context: Context, text: String) {
            context.startActivity(Intent(context, JsonViewActivity::class.java).putExtra(KEY_TEXT, text))
        }
    }
}
