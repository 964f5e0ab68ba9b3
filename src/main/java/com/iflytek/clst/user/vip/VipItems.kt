/*
 * Plain data rows for the VIP page's list, one class per kind of row, holding Int values, entity
 * lists or one entity; VipBanner alone has a field that changes after construction.
 * FakeVipBuyerTypes lists the three combo kinds a recent buyer can have, each pairing a numeric
 * type with a string resource, and from picks among them.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.R
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.api.user.CommEntity
import com.iflytek.library_business.api.user.SchoolEntity
import com.iflytek.library_business.api.user.StudentInfoEntity
import com.iflytek.library_business.api.user.VipBenefitEntity
import com.iflytek.library_business.api.user.VipBuyerEntity

/** Rows of the VIP page's list (VipViewModel.dataSet). */
class VipBanner(val buyers: List<VipBuyerEntity>, val combos: List<ComboEntity>) {
    /** The signed-in student, once loaded. */
    var userInfo: StudentInfoEntity? = null
}

class Section(val titleRes: Int)

class SkillItem(val titleRes: Int, val summaryRes: Int, val bgRes: Int)

class SkillItem2(val titleRes: Int, val summaryRes: Int, val bgRes: Int)

class TrainItem(val titleRes: Int, val summaryRes: Int, val bgRes: Int, val iconRes: Int)

class RobotItem(
    val titleRes1: Int,
    val summaryRes1: Int,
    val titleRes2: Int,
    val summaryRes2: Int,
    val sectionTitleRes: Int,
)

class BenefitBox(val benefits: List<VipBenefitEntity>)

class CommentBox(val comments: List<CommEntity>)

class SchoolItem(val school: SchoolEntity)

/** Kind of combo a recent buyer took (VipBuyerEntity.type), with the text naming it. */
sealed class FakeVipBuyerTypes(val type: Int, val name: Int) {
    object Month : FakeVipBuyerTypes(1, R.string.user_vip_buyer_month)
    object Year : FakeVipBuyerTypes(2, R.string.user_vip_buyer_year)
    object Life : FakeVipBuyerTypes(3, R.string.user_vip_buyer_life)

    companion object {
        /**
         * Matches the number against each object's type in turn; any other value, such as 0 or 4,
         * falls back to Month rather than failing.
         */
        fun from(type: Int): FakeVipBuyerTypes = listOf(Month, Year, Life).firstOrNull { it.type == type } ?: Month
    }
}
