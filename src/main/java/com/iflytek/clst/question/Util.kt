package com.iflytek.clst.question

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.iflytek.clst.question.examination.MarkStatusTypes

/** Helpers of the writing item screens: score tag, length limit, clear button, keyboard. */
object Util {

    /**
     * The score tag of a question: its points while answering; once the paper is marked, in
     * review, the points the user got of them. Hidden for examples and questions without points.
     */
    fun setMarkScore(question: QuestionEntity, markStatus: String, sceneTypes: SceneTypes, tv: TextView) {
        if (question.example || question.score <= 0f) {
            tv.visibility = View.GONE
            return
        }
        fun fmt(f: Float) = if (f % 1f == 0f) f.toInt().toString() else f.toString()
        val marked = sceneTypes.review && MarkStatusTypes.from(markStatus) == MarkStatusTypes.Marked
        tv.text = tv.context.getString(R.string.qu_score_tag, if (marked) "${fmt(question.userScore)}/${fmt(question.score)}" else fmt(question.score))
        tv.visibility = View.VISIBLE
    }

    /** Caps [et] at [max] characters, refuses emoji, and shows "length/max" in [countTv]. */
    fun setMaxAndNoEmoji(et: EditText, countTv: TextView?, max: Int) {
        val noEmoji = InputFilter { source, start, end, _, _, _ ->
            val part = source.subSequence(start, end)
            if (part.any { Character.isSurrogate(it) || Character.getType(it) == Character.OTHER_SYMBOL.toInt() }) "" else null
        }
        et.filters = arrayOf(noEmoji, InputFilter.LengthFilter(max))
        fun count() { countTv?.text = "${et.text?.length ?: 0}/$max" }
        count()
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = count()
        })
    }

    /**
     * [clear] shows while [et] has focus and text; a tap empties [et]. [onChange] runs (with whether [et]
     * has the focus) when the focus of [et] changes and when it was cleared.
     */
    fun setEditTextClearAndFocusListener(et: EditText, clear: View, onChange: (hasFocus: Boolean) -> Unit = {}) {
        fun update() { clear.visibility = if (et.hasFocus() && !et.text.isNullOrEmpty() && et.isEnabled) View.VISIBLE else View.GONE }
        et.setOnFocusChangeListener { _, hasFocus -> update(); onChange(hasFocus) }
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = update()
        })
        clear.setOnClickListener {
            et.setText("")
            onChange(et.hasFocus())
        }
        update()
    }

    /** A touch on [scroll] or [root] outside [et] hides the keyboard and takes the focus from [et]. */
    @SuppressLint("ClickableViewAccessibility")
    fun hideKeyboardOnTouch(activity: Activity, scroll: View, root: View, et: EditText) {
        val listener = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && et.hasFocus()) {
                (activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(et.windowToken, 0)
                et.clearFocus()
            }
            false
        }
        scroll.setOnTouchListener(listener)
        root.setOnTouchListener(listener)
    }
}
