package com.iflytek.clst.user

/** Age group the user declares (Korea asks for it after sign-in); value is what the server stores. */
enum class AdultType(val value: Int) {
    Unknown(0),
    Adult(1),
    Minor(2),
}
