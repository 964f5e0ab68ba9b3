/*
 * Shows short toasts through the application context, from text or from a string resource id.
 */
package com.iflytek.ksf.component

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.iflytek.ksf.view.AppContext

/** A short toast from any thread; blank text shows nothing. */
fun toast(text: CharSequence?) {
    if (text.isNullOrBlank()) return
    val show = { Toast.makeText(AppContext.application, text, Toast.LENGTH_SHORT).show() }
    // Off the main thread, the toast is posted to the main looper instead of being shown directly.
    if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
}

fun toast(@StringRes resId: Int) = toast(AppContext.application.getString(resId))
