package com.iflytek.library_business

/**
 * The policy pages PolicyActivity shows. Each type maps to a page of the server, under
 * AppConfigManager.config.baseUrl, in the region's directory (AppConfigManager.dir).
 */
object WebUrls {
    const val UserAgreementType = 1
    const val UserPrivacyType = 2
    const val UserChildPrivacyProtectedType = 3
    const val UserInfoCollectPolicyType = 4
    const val UserSDKListType = 5
    const val UserPermissionType = 6
    const val VipPolicyType = 7

    private val pages = mapOf(
        UserAgreementType to "user_agreement",
        UserPrivacyType to "privacy_policy",
        UserChildPrivacyProtectedType to "children_privacy_policy",
        UserInfoCollectPolicyType to "info_collect_policy",
        UserSDKListType to "sdk_list",
        UserPermissionType to "permission_list",
        VipPolicyType to "vip_policy",
    )

    /** For example http://127.0.0.1:8787/h5/ai-chinese-china/privacy_policy.html; null for an unknown type. */
    fun url(type: Int): String? = pages[type]?.let {
        "${AppConfigManager.config.baseUrl}h5/${AppConfigManager.dir}/$it.html"
    }
}
