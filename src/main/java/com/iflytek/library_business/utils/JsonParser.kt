package com.iflytek.library_business.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The app's one Gson instance, shared by Retrofit and by code that parses JSON by hand.
 */
object JsonParser {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** A JSON array read as a list of [type]'s items; null when [json] is not such an array. */
    fun <T> toList(json: String?, type: () -> Class<T>): List<T?>? = runCatching {
        gson.fromJson<List<T?>>(json, com.google.gson.reflect.TypeToken.getParameterized(List::class.java, type()).type)
    }.getOrNull()
}

fun Any?.toJson(): String = JsonParser.gson.toJson(this)
