/*
 * View helpers shared by the user screens. They swap input-border backgrounds, switch a
 * MaterialButton between enabled white text and disabled theme-coloured text, and attach a fixed
 * link to matching text. They also toggle clear icons and password masking on an EditText, acting
 * on the views directly with no shared state.
 */
package com.iflytek.clst.user

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.util.Linkify
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.iflytek.ksf.component.getColor
import java.util.regex.Pattern

/**
 * 添加焦点效果
 */
fun View.appendFocusBorder() {
    setBackgroundResource(R.drawable.user_input_border_focus)
}

/**
 * 清除焦点效果
 */
fun View.clearFocusBorder() {
    setBackgroundResource(R.drawable.bus_bg_input_border_clear)
}

/**
 * 按钮可用
 */
fun MaterialButton.btnEnable() {
    isEnabled = true
    setTextColor(getColor(R.color.common_white))
}

/**
 * 按钮不可用
 */
fun MaterialButton.btnDefault() {
    isEnabled = false
    setTextColor(getColor(R.color.common_theme))
}

fun addLink(textView: TextView, patternToMatch: String, link: String) {
    Linkify.addLinks(
        textView, Pattern.compile(patternToMatch), null,
        null,
        Linkify.TransformFilter { _, _ -> link }
    )
}

fun EditText.checkClearIconStatus(hasFocus: Boolean, icon: ImageView) {
    // INVISIBLE keeps the icon's space, so the layout does not shift; an empty field or lost focus
    // hides it.
    icon.visibility = if (hasFocus && text.toString().length > 0)
        View.VISIBLE
    else
        View.INVISIBLE
}

/**
 * 切换密码可见性
 */
fun ImageView.eyeAction(editText: EditText) {
    setOnClickListener {
        // The state is read from the field itself: any method other than
        // PasswordTransformationMethod, including none, counts as visible and is switched back to
        // masked.
        if (editText.transformationMethod is PasswordTransformationMethod) {
            setImageResource(R.drawable.bus_icon_eye_open)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            setImageResource(R.drawable.bus_icon_eye_close)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        editText.setSelection(editText.text.toString().length)
    }
}
