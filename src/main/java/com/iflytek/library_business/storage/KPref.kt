package com.iflytek.library_business.storage

import android.content.SharedPreferences

/**
 * Hands out SharedPrefDelegate properties over one SharedPreferences file:
 * var version by pref.use(1). A blank name stores the value under "pref_<property name>".
 */
class KPref(val prefs: SharedPreferences) {
    fun <T> use(defaultValue: T, name: String = "") = SharedPrefDelegate(prefs, defaultValue, name)
}
