/*
 * Converts between objects and JSON through one shared Gson that maps field names to snake_case,
 * so a field userName reads and writes as "user_name". The instance is built lazily on first use
 * and reused by every method.
 */
package com.iflytek.ksf.component

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object UnderScoreJsonKt : Json {

  val gson: Gson by lazy {
    GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
  }

  override fun <T> toObj(json: String?, clazz: Class<out T>): T? {
    // Null, empty or whitespace-only input yields null instead of reaching Gson.
    if (json.isNullOrBlank()) return null
    return gson.fromJson<T>(json, clazz as Type)
  }

  /**
   * The caller supplies the TypeToken because List<T> loses T at runtime, and Gson needs the full
   * type to build the elements.
   */
  override fun <T> toList(json: String, block: () -> TypeToken<List<T>>): List<T> {
    return gson.fromJson(json, block().type)
  }

  /** The JSON text as a [clazz] (snake_case fields); null when blank. */
  @JvmName("toObjOf")
  fun <T> String?.toObj(clazz: Class<out T>): T? = toObj(this, clazz)

  override fun toJson(obj: Any?): String {
    // Null becomes an empty string. A String is returned as it is, without JSON quoting.
    if (obj == null) return ""
    if (obj is String) return obj
    return gson.toJson(obj) ?: ""
  }
}
