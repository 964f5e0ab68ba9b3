package host

import com.iflytek.clst.android.GclpApp
import com.iflytek.debugkit.DebugOption

/**
 * GclpApp with the region (flavor) and gateway named by the system properties driver.region and
 * driver.gateway stored first, the way the debug tools store a choice, so that this start uses them; the device's
 * locale from driver.locale (a language tag such as fr-FR); driver.debug=true runs it as a debug build would
 * (DebugOption.debuggable, BuildConfig.DEBUG of a debug variant); driver.keep=<file> keeps the debug tools' stored
 * choices in that file from one start to the next, as a device keeps an app's data.
 */
class DriverApp : GclpApp() {
    override fun onCreate() {
        System.getProperty("driver.locale")?.let {
            java.util.Locale.setDefault(java.util.Locale.forLanguageTag(it))
            org.robolectric.RuntimeEnvironment.setQualifiers("+b+" + it.replace('-', '+'))
        }
        Host.deviceSettings(this)
        val prefs = getSharedPreferences(DebugOption.PREF_NAME, MODE_PRIVATE).edit()
        kept?.takeIf { it.exists() }?.let { f -> java.util.Properties().apply { f.reader().use { load(it) } } }?.forEach { (k, v) ->
            if (k == DebugOption.KEY_DEBUGGABLE) prefs.putBoolean(k as String, v == "true") else prefs.putString(k as String, v as String)
        }
        System.getProperty("driver.region")?.let { prefs.putString(DebugOption.KEY_FLAVOR, it) }
        System.getProperty("driver.gateway")?.let { prefs.putString(DebugOption.KEY_GATEWAY, it) }
        if (java.lang.Boolean.getBoolean("driver.debug")) prefs.putBoolean(DebugOption.KEY_DEBUGGABLE, true)
        prefs.commit()
        super.onCreate()
    }

    companion object {
        private val kept = System.getProperty("driver.keep")?.let { java.io.File(it) }

        /** Writes the debug tools' stored choices to driver.keep's file, for the next start. */
        fun keep() {
            val f = kept ?: return
            val props = java.util.Properties()
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(DebugOption.PREF_NAME, MODE_PRIVATE).all.forEach { (k, v) -> props[k] = v.toString() }
            f.writer().use { props.store(it, "debug tools' choices") }
        }
    }
}
