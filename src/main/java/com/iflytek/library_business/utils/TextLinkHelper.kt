package com.iflytek.library_business.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes labels inside a text clickable: every occurrence of a label given to addLink becomes a link
 * that runs its onClick. Labels that do not occur are ignored, so one helper may register the
 * labels of several languages.
 */
class TextLinkHelper(private val text: String) {
    private val links = LinkedHashMap<String, () -> Unit>()
    /** Per label: link colour (null keeps the text's link colour) and underline. */
    private val styles = HashMap<String, Pair<Int?, Boolean>>()

    fun addLink(label: String, onClick: () -> Unit): TextLinkHelper {
        if (label.isNotEmpty()) links[label] = onClick
        return this
    }

    fun addLink(label: String, underline: Boolean, onClick: () -> Unit): TextLinkHelper =
        addLink(label, null, underline, onClick)

    fun addLink(label: String, color: Int?, underline: Boolean, onClick: () -> Unit): TextLinkHelper {
        if (label.isNotEmpty()) styles[label] = color to underline
        return addLink(label, onClick)
    }

    /** Per label: colour resource and bold, for labels that are only highlighted (addColor). */
    private val colors = LinkedHashMap<String, Pair<Int, Boolean>>()

    /** Shows every occurrence of [label] in the colour resource [colorRes], bold when [bold]. */
    fun addColor(label: String, colorRes: Int, bold: Boolean): TextLinkHelper {
        if (label.isNotEmpty()) colors[label] = colorRes to bold
        return this
    }

    fun build(): SpannableString {
        val spannable = SpannableString(text)
        for ((label, style) in colors) {
            var start = text.indexOf(label)
            while (start >= 0) {
                val color = com.iflytek.ksf.view.AppContext.getContext().resources.getColor(style.first, null)
                spannable.setSpan(android.text.style.ForegroundColorSpan(color), start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (style.second) {
                    spannable.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                start = text.indexOf(label, start + label.length)
            }
        }
        for ((label, onClick) in links) {
            var start = text.indexOf(label)
            while (start >= 0) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick()

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        val style = styles[label]
                        style?.first?.let { ds.color = it }
                        ds.isUnderlineText = style?.second ?: false
                    }
                }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(label, start + label.length)
            }
        }
        return spannable
    }

    /** Shows the text with its links in textView and makes the links react to taps. */
    fun toTextView(textView: TextView) {
        textView.text = build()
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
