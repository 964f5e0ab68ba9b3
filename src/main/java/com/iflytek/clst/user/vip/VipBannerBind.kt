/*
 * Binds the VIP banner item in one pass. It first applies the supplied member-state binding, then
 * fills the buyer notice ticker and the policy link text. It then builds a horizontal
 * single-choice list of combos and wires the buy button. The chosen combo index lives in the
 * shared selectComboIndex ref, so it outlives a rebind; -1 means nothing is chosen yet and is
 * replaced by the target or recommended combo. The buy button requires the activity's policy flag
 * before it logs a statistics event and opens the payment dialog with the selected combo.
 */
package com.iflytek.clst.user.vip

import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import androidx.core.view.isVisible
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserVipItemBannerBinding
import com.iflytek.clst.user.databinding.UserVipItemComboBinding
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.string
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.utils.TextLinkHelper
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.SelectorTypes
import com.telvarix.kadapter.component.KSelectorComponent
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.asDataSet
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.viewTypeOf
import kotlin.jvm.internal.Ref

/**
 * 界面主体数据绑定
 */
class VipBannerBind(
    private val bindOnUserUpdate: AdapterContext<VipBanner, UserVipItemBannerBinding>.() -> Unit,
    private val targetComboCode: String?,
    private val owner: VipActivity,
    private val selectComboIndex: Ref.IntRef
) : (AdapterContext<VipBanner, UserVipItemBannerBinding>) -> Unit {

    /**
     * Instance state, so this guard holds across every bind made through this same object.
     */
    private var autoBuyPosted = false

    override fun invoke(ctx: AdapterContext<VipBanner, UserVipItemBannerBinding>) {
        // Applies the injected member-state binding before the banner content is filled.
        ctx.bindOnUserUpdate()
        // 开通公告
        ctx.binding.noticeTv.setDataList(ctx.item.buyers.map {
            // Each buyer becomes one ticker line, built from its name and the label resolved
            // through FakeVipBuyerTypes for its type code.
            string(R.string.user_somebody_by_something, it.name, getString(FakeVipBuyerTypes.from(it.type).name))
        })
        ctx.binding.noticeTv.startScroll(2000)
        // 政策条款
        val helper = TextLinkHelper(
            string(
                R.string.bus_user_read_agree_policy,
                getString(R.string.user_vip_policy_tag)
            )
        )
        // The policy tag text also appears inside the full agreement string, so passing it again
        // marks that substring as a link that runs VipPolicyAction for the activity.
        helper.addLink(
            getString(R.string.user_vip_policy_tag),
            onClick = VipPolicyAction(owner)
        )
        helper.toTextView(ctx.binding.policyMsgTv)

        // 套餐
        val dataSet = ctx.item.combos.asModels().asDataSet()

        // With a target combo code, the buy button is clicked automatically after 500 ms. This
        // still goes through the policy check, and it happens only on the first bind.
        if (targetComboCode != null && !autoBuyPosted) {
            autoBuyPosted = true
            // The delayed click goes through the activity's main handler and targets the button
            // from the binding of this bind.
            owner.mainHandler.postDelayed({ ctx.binding.buyBtn.performClick() }, 500)
        }

        // indexOfFirst yields -1 when no combo matches, for example a target code absent from the
        // list. In that case -1 is stored back, and the lookup repeats on the next bind.
        val recommendIndex = if (targetComboCode != null) {
            ctx.item.combos.indexOfFirst { it.combo_code == targetComboCode }
        } else {
            ctx.item.combos.indexOfFirst { it.extra?.recommend == true }
        }

        val component = KSelectorComponent(SelectorTypes.Single) {
            // Example: on the first bind with combos A and B, where B is recommended, the ref is
            // -1, so index 1 is chosen and stored. After a tap on A the click handler stores 0,
            // and later binds reuse 0 instead of the recommendation.
            val selectIndex = if (selectComboIndex.element == -1) {
                val selectIndex = recommendIndex
                selectComboIndex.element = selectIndex
                selectIndex
            } else {
                selectComboIndex.element
            }
            this.selectIndex = selectIndex
        }
        setupAdapter {
            // 注册套餐条目类型
            val typeId = viewTypeOf()
            classViewTypeRegistry.put(ComboEntity::class.java, typeId)
            val subTypeSetup =
                KSubTypeSetup<ComboEntity, UserVipItemComboBinding>(UserVipItemComboBinding::class.java)
            subTypeSetup.bind {
                // Selection is read from the component each time a row binds and is mirrored to
                // the root view's selected flag.
                val selected = component.isSelected(model)
                // The name falls back from the extra name text, to combo_name, to an empty string.
                val comboName = item.extra?.name?.text() ?: item.combo_name ?: ""
                binding.cnyTv.text = VipActivity.MEMBER_PRICE_UNIT
                binding.comboNameTv.text = comboName
                binding.comboPriceTv.text = item.price
                binding.originPriceTv.text =
                    Html.fromHtml("<s>${VipActivity.MEMBER_PRICE_UNIT}${item.originPrice}</s>")
                binding.originPriceTv.isVisible = item.hasOriginPrice
                binding.tagTv.isVisible =
                    item.extra?.tagName?.text() != null
                binding.tagTv.text = item.extra?.tagName?.text() ?: ""
                binding.savedTv.text =
                    string(R.string.user_saved_prefix, item.extra?.saved)
                // Saved text counts as absent when it is null, empty or blank, so the prefix
                // string is hidden then.
                binding.savedTv.isVisible = !item.extra?.saved.isNullOrBlank()
                binding.root.isSelected = selected
            }
            subTypeSetup.onClick {
                component.select(model)
                // Writing the adapter position back to the shared ref keeps this choice when the
                // banner is bound again.
                selectComboIndex.element = position
            }
            // The combo type is added under the same id that was mapped to ComboEntity in
            // classViewTypeRegistry.
            addTypeInternal(subTypeSetup.build(), typeId)
            addComponent(component)
            attachTo(
                dataSet,
                ctx.binding.pkgRv,
                LayoutManagers.Linear(owner.ctx.activity, RecyclerView.HORIZONTAL)
            )
        }
        // 立即开通
        ctx.binding.buyBtn.onClick(1200) {
            // Without the policy check the click only shows a reminder that names the policy tag.
            if (!owner.viewModel.policyChecked) {
                toast(
                    string(
                        R.string.user_vip_policy_remind,
                        getString(R.string.user_vip_policy_tag)
                    )
                )
                return@onClick
            }
            // The event is logged only after the policy check passes, with an empty parameter map.
            statistics.logEvent(owner.ctx.activity, "event_vip_buy_click", mutableMapOf())
            // The current selection is cast safely, so a missing selection or non-combo data is
            // passed as null.
            owner.showPaymentSelectDialog(
                component.current()?.data as? ComboEntity
            )
        }
    }
}
