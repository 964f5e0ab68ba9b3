package com.iflytek.debugkit

import android.content.Context
import android.content.SharedPreferences
import com.iflytek.debugkit.app.WeakApp
import com.iflytek.debugkit.config.BuildConfigManager

/**
 * The switches of the debug tools. flavor (a region type such as "china", "foreign", "jphb", "ko",
 * "aiChineseLocal") and gateWay ("dev", "test", "prod") start as the build's values; a value
 * chosen here is stored in the shared preferences "debugkit_option" (keys "flavor", "gateWay"),
 * handed at once to the callback of DebugKit.init, and handed to it again by DebugKit.init on
 * every later start, so the choice lasts until it is changed or the app data is cleared.
 * Values read before DebugKit.init are the build's and are not stored.
 */
object DebugOption {
    const val PREF_NAME = "debugkit_option"
    const val KEY_FLAVOR = "flavor"
    const val KEY_GATEWAY = "gateWay"
    const val KEY_DEBUGGABLE = "debuggable"

    internal var buildFlavor: String = ""
    internal var buildGateWay: String = ""
    internal var onChanged: ((flavor: String, gateWay: String) -> Unit)? = null

    private val prefs: SharedPreferences?
        get() = WeakApp.getAppOrNull()?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * BuildConfig.DEBUG of the registered build, unless a value was stored here.
     */
    var debuggable: Boolean
        get() {
            val sp = prefs
            return if (sp != null && sp.contains(KEY_DEBUGGABLE)) {
                sp.getBoolean(KEY_DEBUGGABLE, false)
            } else {
                BuildConfigManager.isDebug()
            }
        }
        set(value) {
            prefs?.edit()?.putBoolean(KEY_DEBUGGABLE, value)?.commit()
        }

    var flavor: String
        get() = prefs?.getString(KEY_FLAVOR, null) ?: buildFlavor
        set(value) {
            prefs?.edit()?.putString(KEY_FLAVOR, value)?.commit()
            onChanged?.invoke(value, gateWay)
        }

    var gateWay: String
        get() = prefs?.getString(KEY_GATEWAY, null) ?: buildGateWay
        set(value) {
            prefs?.edit()?.putString(KEY_GATEWAY, value)?.commit()
            onChanged?.invoke(flavor, value)
        }
}
