package com.iflytek.library_business.api.user

import com.iflytek.ksf.component.Language
import com.iflytek.ksf.component.LanguageKt

/** A text in the app's languages as the server sends it: {"zh":"...","en":"..."}. */
class LangText(val zh: String? = null, val en: String? = null) {
    /** The text in the app's language: Chinese for ZH, else English, else Chinese. */
    fun text(): String? =
        if (LanguageKt.getLanguage() == Language.ZH && !zh.isNullOrBlank()) zh else en?.takeIf { it.isNotBlank() } ?: zh
}

/** Display extras of a combo. */
class ComboExtra(
    val name: LangText? = null,
    val tagName: LangText? = null,
    val saved: String? = null,
    val recommend: Boolean? = null,
)

/** A VIP combo on sale; prices in cents. */
class ComboEntity(
    val id: String? = null,
    val combo_code: String? = null,
    val combo_name: String? = null,
    /** The store SKU of the combo (Google Play). */
    val google_code: String? = null,
    val present_price: Float? = null,
    val original_price: Float? = null,
    val extra: ComboExtra? = null,
) {
    /** Price to pay, in the currency unit ("19.9"). */
    val price: String get() = yuan(present_price ?: 0f)
    val originPrice: String get() = yuan(original_price ?: 0f)
    val hasOriginPrice: Boolean get() = (original_price ?: 0f) > (present_price ?: 0f)

    private fun yuan(cents: Float): String = (cents / 100f).toBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}

/** A user's comment picture on the VIP page (relative path). */
class CommEntity(val content: String = "")

/** A partner school's picture (relative path). */
class SchoolEntity(val content: String = "")

/** Someone who bought recently, shown in the VIP page's notice: type is the combo kind. */
class VipBuyerEntity(val name: String = "", val type: Int = 0)

/** One row of the VIP benefit table: what a member and a plain user get. */
class VipBenefitEntity(
    val name: LangText = LangText(),
    val vipHasAllPermission: Boolean = false,
    val vipPermission: LangText = LangText(),
    val userHasAllPermission: Boolean = false,
    val userPermission: LangText = LangText(),
    val oversea: Boolean? = null,
)

/** The VIP page's configuration. */
class VipConfigEntity(
    val buyers: List<VipBuyerEntity> = emptyList(),
    var benefits: List<VipBenefitEntity> = emptyList(),
    val comments: List<CommEntity> = emptyList(),
    val schools: List<SchoolEntity> = emptyList(),
)

/**
 * Membership of the signed-in student as the server keeps it: member_type is the VipTypes value,
 * b_c_user the UserTypes value; times in ms. Free VIP time from watched ads ends at
 * ad_reward_expire_time, measured against the server's clock system_timestamp (both blank when unset).
 */
class StudentMemberInfo(
    val member_type: Int = 0,
    val member_expire_time: Long = 0L,
    val b_c_user: Int = 0,
    val ad_reward_expire_time: String = "",
    val system_timestamp: String = "",
)

/** The signed-in student with the membership. */
class StudentInfoEntity(
    val user_id: String = "",
    val nickname: String = "",
    val member_info: StudentMemberInfo? = null,
)
