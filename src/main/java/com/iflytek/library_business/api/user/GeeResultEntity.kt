package com.iflytek.library_business.api.user

/** A passed captcha as the captcha client reports it; sent with the requests the server guards. */
data class GeeResultEntity(
    val captcha_id: String = "",
    val lot_number: String = "",
    val pass_token: String = "",
    val gen_time: String = "",
    val captcha_output: String = "",
)
