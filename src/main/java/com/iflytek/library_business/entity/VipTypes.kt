package com.iflytek.library_business.entity

/** Membership of the user, as AppSettings.vip_member_type stores it (0 none, 1 member, 2 lifetime member). */
enum class VipTypes(val value: Int) {
    Not(0),
    Vip(1),
    ZsVip(2);

    fun isVip(): Boolean = this != Not

    companion object {
        /** An unknown value counts as no membership. */
        fun from(value: Int): VipTypes = values().firstOrNull { it.value == value } ?: Not
    }
}
