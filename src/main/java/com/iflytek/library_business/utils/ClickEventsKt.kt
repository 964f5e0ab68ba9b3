package com.iflytek.library_business.utils

import android.view.View

/** Gives every view of the array the same click action. */
fun Array<out View>.multipleClickEvents(onClick: (View) -> Unit) {
    forEach { view -> view.setOnClickListener { onClick(it) } }
}
