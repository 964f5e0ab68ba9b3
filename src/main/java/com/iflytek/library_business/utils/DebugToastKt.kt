package com.iflytek.library_business.utils

/** Shows [msg] as a toast in debug builds only (same as msg.debugToast()). */
fun debugToast(msg: String) = msg.debugToast()
