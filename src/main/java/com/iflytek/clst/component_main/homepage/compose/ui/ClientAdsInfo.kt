package com.iflytek.clst.component_main.homepage.compose.ui

/**
 * One page of the home banner: image url, its caption in the user's language, an extra (a web
 * address for schedule banners) and the banner type (see AdsType).
 */
data class ClientAdsInfo(
    val imgUrl: String = "",
    val title: String = "",
    val extra: String = "",
    val type: String = "",
)

/** Banner types of api/home/banner; an unknown type is shown as the invitation advert. */
enum class AdsType(val type: String) {
    HSKKOnline("hskk_online"),
    HSKKSchedule("hskk_schedule"),
    UserAds("banner_user_ads");

    companion object {
        fun from(type: String?): AdsType = values().firstOrNull { it.type == type } ?: UserAds
    }
}

/** api/home/banner: the banner pages, each with a type and its caption in the app's language. */
data class HomeBannerResp(
    val slideUrl: List<HomeBannerItem>? = null,
)

data class HomeBannerItem(
    val url: String? = null,
    val langText: String? = null,
    val extra: String? = null,
    val type: String? = null,
)
