// Stand-in for the reward ads SDK (AdMob) behind the app's RewardAdsService: no ad network is
// reached, so no ad is available (loading ends, not rewarded), except one that a test itself has
// allowed with RewardAdsStandIn.playNext(): that ad plays and is watched to the end at once.
package com.iflytek.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.iflytek.library_business.route.service.RewardAdsService

object RewardAdsStandIn : RewardAdsService {
    private val main = Handler(Looper.getMainLooper())
    /** Ads shown so far (ad unit ids), for the log. */
    val shown = mutableListOf<String>()

    private var playAllowed = 0

    /** Test hook: the next ad asked for plays through and earns its reward. */
    @Synchronized
    fun playNext() {
        playAllowed++
    }

    @Synchronized
    private fun takePlay(): Boolean = if (playAllowed > 0) { playAllowed--; true } else false

    override fun preLoad() {}

    override fun showAd(
        adId: String,
        activity: Activity,
        onAdLoading: (Boolean) -> Unit,
        onPlayFinished: () -> Unit,
        onRewarded: (Boolean) -> Unit,
    ) {
        onAdLoading(true)
        val plays = takePlay()
        main.post {
            onAdLoading(false)
            if (!plays) return@post onRewarded(false)
            shown += adId
            onPlayFinished()
            onRewarded(true)
        }
    }
}
