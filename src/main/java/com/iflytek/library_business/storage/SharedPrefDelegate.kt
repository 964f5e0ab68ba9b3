/*
 * Backs a Kotlin property with a SharedPreferences entry. Reads use getName to pick the key, then
 * getPreference chooses the typed getter from the runtime type of defaultValue. Writes choose the
 * typed putter from the runtime type of the value, notify observer first and save asynchronously
 * with apply.
 */
package com.iflytek.library_business.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * <p>
 * SharedPreferences delegate.
 * usage:
 * var token by SharedPrefDelegate(prefs, "", "token")
 * </p>
 */
class SharedPrefDelegate<T>(
    private val prefs: SharedPreferences, private val defaultValue: T,
    val name: String = "",
    val observer: (T) -> Unit = {}
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getPreference(getName(property))

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(getName(property), value)
    }

    /**
     * 获取键名
     */
    private fun getName(property: KProperty<*>) = when {
        // A blank name falls back to the property name, so a property called token is stored under
        // pref_token.
        name.isBlank() -> "pref_${property.name}"
        else -> name
    }

    /**
     * 获取存储结构
     */
    @Suppress("UNCHECKED_CAST")
    private fun getPreference(key: String): T = with(defaultValue) {
        // Only String, Long, Boolean, Float and Int defaults are accepted; a null default or any
        // other type throws IllegalArgumentException on read.
        val result: Any? = when (this) {
            is String -> prefs.getString(key, this)
            is Long -> prefs.getLong(key, this)
            is Boolean -> prefs.getBoolean(key, this)
            is Float -> prefs.getFloat(key, this)
            is Int -> prefs.getInt(key, this)
            else -> throw IllegalArgumentException("Unknown Type.")
        }
        return@with result as T
    }

    /**
     * 存储数据
     */
    @SuppressLint("ApplySharedPref", "CommitPrefEdits")
    private fun putPreference(key: String, value: T) {

        val editor = prefs.edit()
        // The observer runs before the value is written, and it runs even when the type is then
        // rejected.
        observer(value)
        when (value) {
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Int -> editor.putInt(key, value)
            else -> throw IllegalArgumentException("Unknown Type.")
        }.apply()
    }

}
