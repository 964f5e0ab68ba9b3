/*
 * Backs a Kotlin property with one SharedPreferences entry, choosing the typed getter or putter
 * from the runtime type of the default or written value. After the first read or any write, the
 * value comes from an in-memory cache, so writes made to the same key elsewhere are not seen by
 * this delegate. A cached null is not reused and triggers a fresh read.
 */
package com.iflytek.ksf.component

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StorageFieldDelegate<T>(
    private val prefs: SharedPreferences,
    private val defaultValue: T,
    val name: String = "",
    val observer: (T) -> Unit = {}
) : ReadWriteProperty<Any?, T> {
    private var cachedValue: T? = null
    private var isValueCached = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Both checks are needed: if the cached value is null, control falls through to a read
        // from prefs.
        if (isValueCached && cachedValue != null) {
            return cachedValue!!
        }
        val preference = getPreference(getName(property))
        cachedValue = preference
        isValueCached = true
        return preference
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        cachedValue = value
        isValueCached = true
        putPreference(getName(property), value)

    }

    // Falls back to a key derived from the property name when no name is given.
    private fun getName(property: KProperty<*>): String {
        // For a property named token with no name given, the key becomes pref_token.
        return if (name.isBlank()) {
            "pref_${property.name}"
        } else {
            name
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPreference(key: String): T {
        // The default's runtime type picks the getter, so a default of 0 reads with getInt and 0L
        // reads with getLong. A null default or any other type throws.
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            else -> {
                throw IllegalArgumentException("Unknown Type.")
            }
        } as T
    }

    private fun putPreference(key: String, value: T) {
        with(prefs.edit()) {
            // The observer runs before the value is written. apply() then updates the in-memory
            // preferences at once and writes to disk in the background.
            observer(value)
            when (value) {
                is String -> putString(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                else -> {
                    throw IllegalArgumentException("Unknown Type.")
                }
            }.apply()
        }
    }
}
