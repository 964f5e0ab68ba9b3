package com.iflytek.library_business.db

import android.content.Context
import com.iflytek.ksf.view.AppContext

/** A small key-value store kept on the device (values are strings; null when never set). */
object KVStorage {
    private val prefs by lazy { AppContext.application.getSharedPreferences("kv_storage", Context.MODE_PRIVATE) }

    fun getKeyValueData(key: String): String? = prefs.getString(key, null)

    fun setKeyValueData(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
