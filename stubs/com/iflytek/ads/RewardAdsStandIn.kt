// Stand-in for the reward ads SDK (AdMob) behind the app's RewardAdsService: no ad network is
// reached; an ad "loads", plays and is watched to the end at once, so the reward is earned.
package com.iflytek.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.iflytek.library_business.route.service.RewardAdsService

object RewardAdsStandIn : RewardAdsService {
    private val main = Handler(Looper.getMainLooper())
    /** Ads shown so far (ad unit ids), for the log. */
    val shown = mutableListOf<String>()

    override fun preLoad() {}

    override fun showAd(
        adId: String,
        activity: Activity,
        onAdLoading: (Boolean) -> Unit,
        onPlayFinished: () -> Unit,
        onRewarded: (Boolean) -> Unit,
    ) {
        onAdLoading(true)
        main.post {
            onAdLoading(false)
            shown += adId
            onPlayFinished()
            onRewarded(true)
        }
    }
}
