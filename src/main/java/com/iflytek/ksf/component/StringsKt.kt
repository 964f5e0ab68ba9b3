package com.iflytek.ksf.component

import androidx.annotation.StringRes

/** The string resource id formatted with args. */
fun string(@StringRes id: Int, vararg args: Any?): String = id.string(*args)
