/*
 * Builds the portrait video's choice sheet in code: one centered TextView per option, inside a
 * white vertical list pinned to the bottom at full width. Each row runs its option's callback and
 * then dismisses the sheet.
 */
package com.iflytek.clst.component_textbook.normal.home.contentlist

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.iflytek.library_business.widget.exoplayer.KExoPlayerView

/**
 * The bottom sheet of the portrait video: type 0 lists the subtitle languages, type 1 the playback
 * speeds; the current one is marked. A choice calls [itemClickListener] (speed, language) and closes.
 */
class BottomSelectDialog(
    context: Context,
    private val type: Int,
    private val currentSpeed: Float,
    private val currentLanguage: String,
    private val subtitleMap: Map<String, String>,
) : BasePopupView(context) {

    /**
     * Called with the speed and language to use; the value not being chosen is passed back
     * unchanged. With no listener set, a tap only closes the sheet.
     */
    var itemClickListener: ((Float, String) -> Unit)? = null
    private var content: LinearLayout? = null

    override fun initPopupContent() {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }
        // Any type other than 0 gets the speed list.
        val options: List<Pair<String, () -> Unit>> = if (type == 0) {
            subtitleMap.keys.map { lang -> mark(lang, lang == currentLanguage) to { itemClickListener?.invoke(currentSpeed, lang) } }
        } else {
            // Speeds are labelled like 1.5x, and the current one is marked only on an exact float
            // match with currentSpeed.
            KExoPlayerView.SPEEDS.map { s -> mark("${s}x", s == currentSpeed) to { itemClickListener?.invoke(s, currentLanguage) } }
        }
        options.forEach { (text, action) ->
            list.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setPadding(0, 36, 0, 36)
                setOnClickListener { action(); dismiss() }
            })
        }
        // Kept so that getPopupContentView can return the list; it is null until initPopupContent
        // has run.
        content = list
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    private fun mark(text: String, current: Boolean) = if (current) "✓ $text" else text

    override fun getPopupContentView(): View? = content
}
