package com.iflytek.ksf.component

import android.content.Intent
import com.therouter.TheRouter

/** Opens a route, with extras set on an Intent by [block] (as RouterKt.push does with a Bundle). */
object AppRouter {
    fun navigate(path: String, block: Intent.() -> Unit = {}) {
        val extras = Intent().apply(block).extras
        TheRouter.build(path).apply {
            extras?.let { this.extras.putAll(it) }
            navigation()
        }
    }
}
