package com.iflytek.debugkit.persistence

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/**
 * JSON for the debug pages and stores (Gson).
 */
object DebugkitJsonParser {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

    /**
     * indent > 0 pretty-prints (Gson indents by two spaces). A value Gson cannot serialise falls
     * back to its toString().
     */
    @JvmStatic
    fun toJson(any: Any?, indent: Int = 0): String {
        if (any == null) return "null"
        return try {
            if (indent > 0) {
                GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create().toJson(any)
            } else {
                gson.toJson(any)
            }
        } catch (e: Exception) {
            any.toString()
        }
    }

    /**
     * Reads a JSON array; creator gives an instance whose class each element is read as. Elements
     * that do not fit come back as null; null when json is not an array.
     */
    @JvmStatic
    fun <T : Any> toList(json: String, creator: () -> T): List<T?>? {
        return try {
            val clazz = creator().javaClass
            val array = JsonParser.parseString(json)
            if (!array.isJsonArray) return null
            array.asJsonArray.map { element ->
                try {
                    gson.fromJson(element, clazz)
                } catch (e: Exception) {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
