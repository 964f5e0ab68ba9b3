package com.iflytek.library_business.net

import androidx.annotation.StringRes
import com.iflytek.ksf.view.AppContext

/** A failure found before any request (e.g. missing parameters), with its message. */
fun kFail(@StringRes msg: Int): KResult.Error = KResult.Error(KResult.ERROR_SERVER, AppContext.application.getString(msg))

@JvmName("kFailRes")
fun @receiver:StringRes Int.kFail(): KResult.Error = kFail(this)
