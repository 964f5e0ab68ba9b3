/*
 * Fills a VIP benefit comparison box with a header row followed by one row per benefit, inflated
 * straight into the box's root layout through the activity's layout inflater. Each row shows the
 * benefit name and two permission columns, VIP and regular user. Each column shows either
 * permission text or an icon, chosen by that side's all-permission flag.
 */
package com.iflytek.clst.user.vip

import android.view.View

import com.iflytek.clst.user.databinding.UserVipItemBenefitBoxBinding
import com.iflytek.clst.user.databinding.UserVipItemBenefitDataBinding
import com.iflytek.clst.user.databinding.UserVipItemBenefitHeaderBinding
import com.telvarix.kadapter.AdapterContext

class BenefitBoxBinder(private val vipActivity: VipActivity) :
    (AdapterContext<BenefitBox, UserVipItemBenefitBoxBinding>) -> Unit {
    override fun invoke(context: AdapterContext<BenefitBox, UserVipItemBenefitBoxBinding>) {
        val root = context.binding.root
        // The table rows are built only once, while the box is still empty
        if (root.childCount <= 0) {
            root.removeAllViews()
            // The header is inflated and attached first, so it stays above the data rows that are
            // appended after it.
            UserVipItemBenefitHeaderBinding.inflate(vipActivity.layoutInflater, root, true)
            context.item.benefits.forEach {
                // Rows are added with attachToParent true, one per benefit, in the list's order.
                val vipItemBenefitDataBinding = UserVipItemBenefitDataBinding.inflate(vipActivity.layoutInflater, root, true)
                vipItemBenefitDataBinding.categoryTv.text = it.name.text()
                // Only one of the text or the icon is shown in each column. INVISIBLE, rather than
                // GONE, keeps the hidden view's space so both columns stay aligned across rows.
                if (it.vipHasAllPermission) {
                    vipItemBenefitDataBinding.vipPermissionTv.visibility = View.INVISIBLE
                    vipItemBenefitDataBinding.vipPermissionIv.visibility = View.VISIBLE
                } else {
                    vipItemBenefitDataBinding.vipPermissionTv.visibility = View.VISIBLE
                    vipItemBenefitDataBinding.vipPermissionTv.text = it.vipPermission.text()
                    vipItemBenefitDataBinding.vipPermissionIv.visibility = View.INVISIBLE
                }
                // Same choice as the VIP column, but driven by the regular user's flag and
                // permission text.
                if (it.userHasAllPermission) {
                    vipItemBenefitDataBinding.userPermissionTv.visibility = View.INVISIBLE
                    vipItemBenefitDataBinding.userPermissionIv.visibility = View.VISIBLE
                } else {
                    vipItemBenefitDataBinding.userPermissionTv.visibility = View.VISIBLE
                    vipItemBenefitDataBinding.userPermissionTv.text = it.userPermission.text()
                    vipItemBenefitDataBinding.userPermissionIv.visibility = View.INVISIBLE
                }
            }
        }
    }
}
