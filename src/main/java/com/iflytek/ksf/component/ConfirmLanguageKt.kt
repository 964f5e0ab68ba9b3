package com.iflytek.ksf.component

import android.content.Context

/** Applies the app's chosen language to [context] before its views are made (LanguageKt.confirmLanguage). */
fun confirmLanguage(context: Context) = LanguageKt.confirmLanguage(context)
