package com.iflytek.library_business.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.iflytek.ksf.view.AppContext

/**
 * Short toast on the application context. Calls from a background thread are posted to the main
 * thread; a null or blank text shows nothing.
 */
fun toast(text: CharSequence?) {
    if (text.isNullOrBlank()) return
    val show = { Toast.makeText(AppContext.application, text, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
}

fun toast(@StringRes resId: Int) = toast(AppContext.application.getString(resId))

/** A toast of [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
fun toast(text: CharSequence?, duration: Int) {
    if (text.isNullOrBlank()) return
    val show = { Toast.makeText(AppContext.application, text, duration).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
}

@JvmName("toastText")
fun CharSequence.toast() = toast(this)

@JvmName("toastRes")
fun Int.toast() = toast(this)
