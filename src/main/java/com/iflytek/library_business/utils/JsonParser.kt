package com.iflytek.library_business.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The app's one Gson instance, shared by Retrofit and by code that parses JSON by hand.
 */
object JsonParser {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
}

fun Any?.toJson(): String = JsonParser.gson.toJson(this)
