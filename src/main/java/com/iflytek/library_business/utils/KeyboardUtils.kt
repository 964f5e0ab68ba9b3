package com.iflytek.library_business.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Soft keyboard helpers. */
object KeyboardUtils {
    /** Hides the keyboard of the activity's focused view (or its window) if it is shown. */
    fun hideInputMethod(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }
}
