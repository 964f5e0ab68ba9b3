package com.iflytek.library_business.vip

import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.AppContext
import com.iflytek.ksf.view.KsfDialogFragment
import com.iflytek.library_business.R
import com.iflytek.library_business.databinding.UserPayDialogBinding
import com.iflytek.library_business.databinding.UserPayDialogItemBinding
import com.iflytek.library_business.utils.toast
import com.telvarix.kadapter.component.KSelectorComponent
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.viewTypeOf

/**
 * Shows a bottom dialog listing payment options; the confirm callback receives the selected
 * Payment, or null when nothing is selected, together with this dialog so the caller can dismiss
 * it.
 */
class PayDialog(val confirm: (Payment?, PayDialog) -> Unit) :
  KsfDialogFragment<UserPayDialogBinding>() {
  /**
   * 0 微信
   * 1 支付宝
   */
  sealed class Payment(
    val icon: Int, val name: Int,
    val channel: String,
    val pkgName: String,
    val notInstallMsg: Int
  ) {
    /**
     * Asks the package manager for pkgName; a NameNotFoundException means the app is absent, so
     * the method returns false instead of throwing.
     */
    fun isInstalled(): Boolean {
      val pack = AppContext.context.packageManager
      return try {
        pack.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
        true
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
      }
    }

    object WxPay : Payment(
      R.drawable.user_pay_wx,
      R.string.user_pay_wx, "wxpay", "com.tencent.mm", R.string.user_wx_not_install
    )

    object AliPay : Payment(
      R.drawable.user_pay_zfb,
      R.string.user_pay_zfb, "alipay", "com.eg.android.AlipayGphone", R.string.user_alipay_not_install
    )

    object GooglePay : Payment(0, 0, "google_pay", "", R.string.user_alipay_not_install)
  }

  /**
   * The same view type tags the models and the adapter registration below, so each model binds
   * through UserPayDialogItemBinding.
   */
  private val viewType = viewTypeOf()
  /**
   * Only WxPay and AliPay are offered in the list; GooglePay is not among them.
   */
  private val dataSet = dataSetOf(
    listOf(Payment.WxPay, Payment.AliPay).asModels(viewType)
  )

  override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): UserPayDialogBinding {
    return UserPayDialogBinding.inflate(inflater, container, false)
  }

  override fun setup() {
    // single selection, first entry selected by default
    val selectorComponent = KSelectorComponent {
      // Index 0 preselects WxPay, the first model in dataSet.
      selectIndex = 0
    }
    // Everything is wired only when the fragment has a context, which also feeds the linear layout
    // manager.
    context?.let {
      setupAdapter {
        addType<Payment, UserPayDialogItemBinding>(viewType) {
          bind {
            binding.logoIv.setImageResource(item.icon)
            binding.titleTv.setText(item.name)
            // The row's selected state is read from the selector each time the row is bound.
            binding.root.isSelected = selectorComponent.isSelected(model)
          }
          onClick {
            selectorComponent.select(model)
          }
        }
        addComponent(selectorComponent)
        attachTo(dataSet, bindingView.contentRv, LayoutManagers.Linear(it))
      }
      // When the selected method's app is not installed, its message is toasted and confirm is not
      // called; otherwise confirm receives the selection.
      bindingView.confirmBtn.onClick {
        val current = selectorComponent.current()?.data
        if (current is Payment) {
          if (!current.isInstalled()) {
            current.notInstallMsg.toast()
            return@onClick
          }
        }
        val currentModel = selectorComponent.current()
        // The as? cast hands null to the caller when no model is selected.
        confirm(currentModel?.data as? Payment, this@PayDialog)
      }
      bindingView.closeIv.onClick {
        dismiss()
      }
    }
  }

  /**
   * Full-width, content-height window anchored to the bottom of the screen.
   */
  override fun setupWindow() {
    setDialogAttributes(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
    )
    setAnimationBottomToCenter()
  }

}
