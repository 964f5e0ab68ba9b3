package com.iflytek.library_business.route.service

import android.app.Activity

/** Reward ads (TheRouter provider of the ads module); none is registered where there are no ads. */
interface RewardAdsService {
    /** Loads an ad ahead, so that showing one later does not wait. */
    fun preLoad()

    /**
     * Shows the reward ad [adId] over [activity]: [onAdLoading] true while it loads and false once
     * it shows or failed, [onPlayFinished] when the ad was closed, [onRewarded] whether the user
     * earned the reward (watched it to the end).
     */
    fun showAd(
        adId: String,
        activity: Activity,
        onAdLoading: (Boolean) -> Unit,
        onPlayFinished: () -> Unit,
        onRewarded: (Boolean) -> Unit,
    )
}
