package com.iflytek.library_business.utils

import com.iflytek.universal.logger.core.Logger
import com.iflytek.ksf.view.AppContext
import android.content.pm.ApplicationInfo

/** Older logging entry point of the business modules; writes through Logger. */
object LogFactory {
    fun d(tag: String, msg: String) = Logger.d(tag, msg)
    fun i(tag: String, msg: String) = Logger.i(tag, msg)
    fun e(tag: String, msg: String) = Logger.e(tag, msg)
}

/** Toast for developers: shown only in debuggable builds. */
fun String.debugToast() {
    if (AppContext.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) toast(this)
}

fun <T> String.parseJson(clazz: Class<T>): T = JsonParser.gson.fromJson(this, clazz)
