package com.iflytek.library_business.net

/**
 * The envelope every API answers with: {"code": 200, "msg": "...", "data": ...}.
 */
data class BaseResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
) {
    val isSuccess: Boolean
        get() = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
        /** Session token missing, expired or revoked. */
        val TOKEN_INVALID_CODES = setOf(401, 1017)
    }
}
