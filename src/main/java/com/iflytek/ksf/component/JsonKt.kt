package com.iflytek.ksf.component

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * JSON conversion as the framework uses it.
 */
interface Json {
    fun <T> toObj(json: String?, clazz: Class<out T>): T?
    fun <T> toList(json: String, block: () -> TypeToken<List<T>>): List<T>
    fun toJson(obj: Any?): String
}

/**
 * Field names are kept as declared (camelCase); see UnderScoreJsonKt for snake_case.
 */
object JsonKt : Json {
    val gson: Gson by lazy { Gson() }

    override fun <T> toObj(json: String?, clazz: Class<out T>): T? {
        // Null or blank input gives null rather than a parse error.
        if (json.isNullOrBlank()) return null
        return gson.fromJson<T>(json, clazz as Type)
    }

    override fun <T> toList(json: String, block: () -> TypeToken<List<T>>): List<T> {
        return gson.fromJson(json, block().type)
    }

    override fun toJson(obj: Any?): String {
        if (obj == null) return ""
        // Strings pass through unquoted, as in UnderScoreJsonKt.
        if (obj is String) return obj
        return gson.toJson(obj) ?: ""
    }
}

/** The JSON text as a [T] (framework naming, camelCase fields); null when blank. */
inline fun <reified T> String?.toObj(): T? = JsonKt.toObj(this, T::class.java)

/** The JSON text as a [clazz] (framework naming, camelCase fields); null when blank. */
fun <T> String?.toObj(clazz: Class<out T>): T? = JsonKt.toObj(this, clazz)
