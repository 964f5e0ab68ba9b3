package com.iflytek.ksf.component.phonetic

import android.view.View
import android.view.inputmethod.BaseInputConnection

/**
 * Hands every committed text to onCommit instead of an editor; the view keeps no text of its own.
 * Deletes are left to the key events that InputManager.onKeyDown handles.
 */
class InputConnectionImpl(
    view: View,
    private val onCommit: (String) -> Unit
) : BaseInputConnection(view, false) {

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        if (!text.isNullOrEmpty()) onCommit(text.toString())
        return true
    }
}
