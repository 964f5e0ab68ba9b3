package com.iflytek.library_business.entity

/** Kind of user, as AppSettings.vip_b_c_user stores it: a school (B) user or a personal (C) user. */
enum class UserTypes(val value: Int) {
    Unknown(0),
    BUser(1),
    CUser(2);

    companion object {
        fun from(value: Int): UserTypes = values().firstOrNull { it.value == value } ?: Unknown
    }
}
