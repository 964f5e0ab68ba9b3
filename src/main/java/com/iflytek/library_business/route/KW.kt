package com.iflytek.library_business.route

/** Route paths of the agreement and policy web pages (ARouter form: /group/page). */
object KW {
    const val H5_USE_PROTOCOL_PAGE = "/h5/use_protocol"
    const val H5_PRIVACY_PAGE = "/h5/privacy"
    const val H5_CHILDRENS_POLICY_PAGE = "/h5/childrens_policy"
}
