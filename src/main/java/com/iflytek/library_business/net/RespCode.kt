package com.iflytek.library_business.net

/**
 * Answer codes of the account API that are not plain failures: the request went through, but the
 * account still lacks something (nickname, adult confirmation, bound mobile). Callers decide per
 * request whether such a code counts as success.
 */
enum class RespCode(val code: Int) {
    Success(BaseResponse.SUCCESS_CODE),
    NoNickName(1101),
    NoAdult(1102),
    NoBindMobile(1103),
    Other(-1);

    companion object {
        fun from(code: Int): RespCode = values().firstOrNull { it.code == code } ?: Other
    }
}
