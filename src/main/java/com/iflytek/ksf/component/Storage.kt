/*
 * Hands out preference-backed property delegates that all read and write the one SharedPreferences
 * given here.
 */
package com.iflytek.ksf.component

import android.content.SharedPreferences

class Storage(
    private val prefs: SharedPreferences
) {
    fun <T> use(
        defaultValue: T,
        name: String = "",
        observer: (T) -> Unit = {}
    ) = StorageFieldDelegate<T>(prefs,defaultValue,name,observer)
}
