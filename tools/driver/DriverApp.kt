package host

import com.iflytek.clst.android.GclpApp
import com.iflytek.debugkit.DebugOption

/**
 * GclpApp with the region (flavor) and gateway named by the system properties driver.region and
 * driver.gateway stored first, the way the debug tools store a choice, so that this start uses them; the device's
 * locale from driver.locale (a language tag such as fr-FR); driver.debug=true runs it as a debug build would
 * (DebugOption.debuggable, BuildConfig.DEBUG of a debug variant).
 */
class DriverApp : GclpApp() {
    override fun onCreate() {
        System.getProperty("driver.locale")?.let {
            java.util.Locale.setDefault(java.util.Locale.forLanguageTag(it))
            org.robolectric.RuntimeEnvironment.setQualifiers("+b+" + it.replace('-', '+'))
        }
        Host.deviceSettings(this)
        val prefs = getSharedPreferences(DebugOption.PREF_NAME, MODE_PRIVATE).edit()
        System.getProperty("driver.region")?.let { prefs.putString(DebugOption.KEY_FLAVOR, it) }
        System.getProperty("driver.gateway")?.let { prefs.putString(DebugOption.KEY_GATEWAY, it) }
        if (java.lang.Boolean.getBoolean("driver.debug")) prefs.putBoolean(DebugOption.KEY_DEBUGGABLE, true)
        prefs.commit()
        super.onCreate()
    }
}
