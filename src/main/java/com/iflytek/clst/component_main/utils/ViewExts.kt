/*
 * Small View extensions for input forms: they swap focus-border backgrounds, switch a
 * MaterialButton between its enabled and disabled looks, and wire a clear icon and a password
 * visibility toggle to an EditText.
 */
package com.iflytek.clst.component_main.utils

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.isInvisible
import com.google.android.material.button.MaterialButton
import com.iflytek.ksf.component.getColor
import com.iflytek.library_business.R

fun View.appendFocusBorder() {
    setBackgroundResource(R.drawable.user_input_border_focus)
}

fun View.clearFocusBorder() {
    setBackgroundResource(R.drawable.bus_bg_input_border_clear)
}

fun MaterialButton.btnEnable() {
    isEnabled = true
    setTextColor(getColor(R.color.common_white))
}

fun MaterialButton.btnDefault() {
    isEnabled = false
    setTextColor(getColor(R.color.common_theme))
}

fun EditText.checkClearIconStatus(hasFocus: Boolean, icon: ImageView) {
    // isInvisible hides the icon but keeps its layout space; the icon shows only while the field
    // is focused and holds at least one character.
    icon.isInvisible =
        !(hasFocus && text.toString().isNotEmpty())
}

fun ImageView.eyeAction(editText: EditText) {
    setOnClickListener {
        if (editText.transformationMethod is PasswordTransformationMethod) {
            setImageResource(R.drawable.bus_icon_eye_open)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            setImageResource(R.drawable.bus_icon_eye_close)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Moves the cursor to the end of the text after the switch and refocuses the field.
        editText.setSelection(editText.text.toString().length)
        editText.requestFocus()
    }
}
