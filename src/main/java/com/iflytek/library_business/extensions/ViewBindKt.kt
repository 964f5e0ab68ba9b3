package com.iflytek.library_business.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Two-way: the field shows the value, typing writes it back (no loop: equal text is not set). */
fun MutableLiveData<String>.bindToEditText(owner: LifecycleOwner, et: EditText) {
    observe(owner) { if (et.text.toString() != it) et.setText(it ?: "") }
    et.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            if (value != text) value = text
        }
    })
}

/** Two-way focus: the value follows the view's focus; true asks for focus. */
fun MutableLiveData<Boolean>.bindToViewFocus(owner: LifecycleOwner, view: View) {
    observe(owner) { if (it == true && !view.hasFocus()) view.requestFocus() }
    view.setOnFocusChangeListener { _, hasFocus -> if (value != hasFocus) value = hasFocus }
}

fun LiveData<Boolean>.bindToViewVisible(owner: LifecycleOwner, view: View) =
    observe(owner) { view.visibility = if (it == true) View.VISIBLE else View.GONE }

/** The view is enabled while the value is true ([reverse]: while it is false). */
fun LiveData<Boolean>.bindToViewEnable(owner: LifecycleOwner, view: View, reverse: Boolean = false) =
    observe(owner) { view.isEnabled = (it == true) != reverse }

/** The view's selected state follows the value; with [clickToggle] a tap flips the value. */
fun MutableLiveData<Boolean>.bindToViewSelected(owner: LifecycleOwner, view: View, clickToggle: Boolean = false) {
    observe(owner) { view.isSelected = it == true }
    if (clickToggle) view.setOnClickListener { value = value != true }
}
