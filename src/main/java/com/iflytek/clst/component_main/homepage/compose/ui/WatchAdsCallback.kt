/*
 * Wraps a lambda so that invoking this object simply forwards to it.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

class WatchAdsCallback(private val onWatchAds: () -> Unit) : () -> Unit {

    override fun invoke() {
        onWatchAds.invoke()
    }
}
