package com.iflytek.debugkit.config

/**
 * The BuildConfig classes whose static fields the config page lists, in registration order.
 */
object BuildConfigManager {
    val buildConfigClassList = mutableListOf<Class<*>>()

    fun register(clazz: Class<*>) {
        if (!buildConfigClassList.contains(clazz)) {
            buildConfigClassList.add(clazz)
        }
    }

    /**
     * BuildConfig.DEBUG of the first registered class that has one; false when none does.
     */
    fun isDebug(): Boolean {
        for (clazz in buildConfigClassList) {
            val debug = runCatching { clazz.getField("DEBUG").getBoolean(null) }.getOrNull()
            if (debug != null) return debug
        }
        return false
    }
}
