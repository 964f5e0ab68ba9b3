/*
 * Exposes a language setting delegated to the storage named "ksf-global-settings".
 */
package com.iflytek.ksf.component

object GlobalSettings {

    private val pref: Storage by useStorage("ksf-global-settings");

    var language: String by pref.use("");

}
