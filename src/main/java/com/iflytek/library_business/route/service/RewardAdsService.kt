package com.iflytek.library_business.route.service

/** Reward ads (TheRouter provider of the ads module); none is registered where there are no ads. */
interface RewardAdsService {
    /** Loads an ad ahead, so that showing one later does not wait. */
    fun preLoad()
}
