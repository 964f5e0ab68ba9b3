/*
 * Shows a translucent full-screen membership offer that lists purchasable packages, buys the
 * chosen one and can also grant membership time for watching a rewarded ad. onCreate wires the
 * click handlers and then the observers; each vipConfig emission fills the shared dataSet, picks a
 * default package and rebuilds the horizontal list. Tapping confirm runs createOrderUseCombo, then
 * startPay, then checkPayResult, whose verification comes back through the payResult observer.
 * selectPackageId and selectPackagePosition, payEntity and lastCheck are shared across these steps
 * and keep track of the selection, the order being verified and whether the user already asked for
 * a final check.
 */
package com.iflytek.clst.component_main.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainVipAlertDialogBinding
import com.iflytek.clst.component_main.databinding.MainVipAlertDialogItemBinding
import com.iflytek.clst.component_main.widget.ReWatchAdsHelper
import com.iflytek.ksf.component.string
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.OrderState
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.route.service.IUserEventService
import com.iflytek.library_business.route.service.PayListener
import com.iflytek.library_business.route.service.PaymentService
import com.iflytek.library_business.route.service.RewardAdsService
import com.iflytek.library_business.route.service.adsFloatingWindowService
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.onClick
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.vip.PayDialog
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.SelectorTypes
import com.telvarix.kadapter.component.KSelectorComponent
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipAlertActivity : BaseActivity() {

    companion object {
        /**
         * Compared with viewModel.skuCode after payment to choose the lifetime-purchase analytics
         * events over the subscription events.
         */
        private const val GOOGLE_PAY_SKU_LIFE = "com.iflytek.globalchinese.life"

        /**
         * Shown as the currency symbol beside every package price in the list.
         */
        val MEMBER_PRICE_UNIT = "$"
    }

    private val bindingView by lazy {
        MainVipAlertDialogBinding.inflate(layoutInflater)
    }

    /**
     * Built lazily with the intent extras handed to the factory; if the view model implements
     * LifecycleObserver, it is registered with this activity's lifecycle on first access.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(VipAlertDialogViewModel::class.java)
            .apply {
                if (this is LifecycleObserver) {
                    this@VipAlertActivity.lifecycle.addObserver(this)
                }
            }
    }

    // 选中的标准会员套餐id
    private var selectPackageId = "-1"
    // 选中的标准会员套餐索引
    private var selectPackagePosition = -1
    /**
     * Set true when order creation starts and set false when order creation or payment reports
     * failure.
     */
    private var isPaying = false

    // 最后一次检测支付状态
    private var lastCheck = false
    // 支付实体
    private var payEntity: OrderEntity? = null

    /**
     * Spinner shown while a rewarded ad loads and while an ad reward is being claimed; the user
     * can cancel it.
     */
    private val loadingView by lazy { CommonLoadingDialog().apply { setCancelable(true) } }
    private val paymentService by lazy { TheRouter.get(PaymentService::class.java) }


    /**
     * Filled by the vipConfig observer and attached to the package list by refreshPackageUI, so
     * both work on the same models.
     */
    private val dataSet = dataSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindingView.root)
        // Transparent window background, so the dimmed layout is drawn over the screen underneath.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))

        // The status bar colour is set on the window and again through ImmersionBar, and a
        // separate ImmersionBar call gives the navigation bar the same translucent black.
        this.window.statusBarColor = Color.parseColor("#99000000")
        ImmersionBar.with(this)
            .statusBarColorInt(Color.parseColor("#99000000"))
            .init()
        ImmersionBar.with(this)
            .navigationBarColorInt(Color.parseColor("#99000000"))
            .init()

        // Pads the root by the system bar insets so the content is not drawn under the status or
        // navigation bar; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(bindingView.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        initOnclick()
        initObserverData()
        Analysis.logEvent("event_paid_alert_export")
    }

    private fun initOnclick() {
        bindingView.imgVipDialogTop.setOnClickListener {
            Analysis.logEvent("event_paid_alert_advertise_clicked")
            watchAds()
        }
        bindingView.imgClose.onClick {
            Analysis.logEvent("event_paid_alert_closeBtn_clicked")
            finish()
        }
        bindingView.tvVipDialogConfirm.onClick {
            // Falls back to a descriptive text for analytics when no package has the selected id,
            // for example while selectPackageId is still "-1".
            val comboName = viewModel.comboList?.find { it.id == selectPackageId }?.combo_name
                ?: "套餐名为null，id=$selectPackageId"
            Analysis.logEvent("event_paid_alert_buy_vip_clicked", mapOf("combo_name" to comboName))
            // When no package matches, a null model reaches createOrderUseCombo, which shows the
            // payment-failure toast.
            createOrderUseCombo(
                viewModel.comboList?.find { it.id == selectPackageId },
                PayDialog.Payment.GooglePay
            )
        }
        // Puts the policy tag inside the agreement sentence and makes only that tag a link that
        // opens the membership policy page.
        val policyTipMsg = getString(R.string.user_vip_policy_tag)
        val pMsg = string(R.string.bus_user_read_agree_policy, policyTipMsg)
        TextLinkHelper(pMsg).also { helper ->
            helper.addLink(
                policyTipMsg
            ) {
                PolicyActivity.start(this@VipAlertActivity, WebUrls.VipPolicyType)
            }
        }.toTextView(bindingView.policyMsgTv)
    }


    /**
     * Rebuilt on each vipConfig emission with single selection; the initial index is
     * selectPackagePosition, or 0 when it is -1, so selectPackagePosition 2 highlights the third
     * package and -1 highlights the first.
     */
    private fun refreshPackageUI() {
        val selector = KSelectorComponent(SelectorTypes.Single) {
            selectIndex = if (selectPackagePosition == -1) 0 else selectPackagePosition
        }
        setupAdapter {
            val memberType = viewTypeOf()
            // Maps the ComboEntity class to the new view type, so every model of that class is
            // drawn with the item binding below.
            classViewTypeRegistry.put(ComboEntity::class.java, memberType)
            val setup = KSubTypeSetup<ComboEntity, MainVipAlertDialogItemBinding>(MainVipAlertDialogItemBinding::class.java)
            setup.bind {
                binding.root.isSelected = selector.isSelected(model)
                // The package name comes from extra.name when present, otherwise from combo_name,
                // otherwise it is empty.
                binding.tvVdPackageItemName.text = item.extra?.name?.text() ?: item.combo_name ?: ""
                val message = SpannableString(item.price)
                // Price text is split at its first dot: for "9.99" indexOf is 1, so ".99" is drawn
                // at 28 px while "9" keeps the layout size; a price without a dot is shown
                // unchanged.
                val indexOf = item.price.indexOf(".")
                if (indexOf == -1) {
                    binding.tvVdPackageItemMoney.text = item.price
                } else {
                    message.setSpan(
                        AbsoluteSizeSpan(28), // 指定大小（单位为 px）
                        indexOf,
                        item.price.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    binding.tvVdPackageItemMoney.text = message
                }
                binding.tvVdPackageItemMoneyUnit.text = MEMBER_PRICE_UNIT
                isShowTuijian(binding.tvVdItemTuijian, item)
            }
            // A tap updates the selector and both selection fields, which the confirm button and
            // the purchase revenue event read later.
            setup.onClick {
                selector.select(model)
                selectPackagePosition = position
                selectPackageId = item.id ?: ""
            }
            addTypeInternal(setup.build(), memberType)
            addComponent(selector)
            attachTo(dataSet, bindingView.pkgRv, LayoutManagers.Linear(this@VipAlertActivity, androidx.recyclerview.widget.RecyclerView.HORIZONTAL))
        }
    }

    private fun initObserverData() {
        viewModel.vipConfig.observe(this) { data ->
            data?.let {
                // Replaces every model in the list with the new package list.
                dataSet.submit {
                    clear()
                    addAll(data.asModels())
                }
                if (data.isNotEmpty()) {
                    bindingView.llVdPackage.visibility = View.VISIBLE
                    bindingView.clVdPackageDesc.visibility = View.VISIBLE
                    // The default selection is the package whose code is yixue_member_month; its
                    // id and index are looked up separately.
                    selectPackageId =
                        data.find { it.combo_code == "yixue_member_month" }?.id
                            ?: "-1"
                    selectPackagePosition = data.indexOfFirst { it.combo_code == "yixue_member_month" }
                } else {
                    // With no packages the confirm button is disabled and the id goes back to
                    // "-1".
                    bindingView.tvVipDialogConfirm.isEnabled = false
                    selectPackageId = "-1"
                }
                refreshPackageUI()
            }
        }

        val userService = TheRouter.get(IUserEventService::class.java)
        viewModel.payResult.observe(this) {
            // The pay dialog is closed before the result is examined, whatever the result.
            viewModel.dismissPayDlg()
            it.success {
                // Only Done and Payed count as a finished purchase; any other state does nothing
                // and leaves the screen open.
                when (OrderState.from(it)) {
                    OrderState.Done, OrderState.Payed -> {
                        toast(getString(R.string.user_msg_pay_success))
                        // Marks the locally stored purchase record for this order as authorized.
                        payEntity?.let { pay -> DBUtils.purchaseAuthorizeByOrderId(pay.order_id) }
                        LiveEventBus.get("KEY_VIP_SUCCESS", NoneParamsMsgEvent::class.java)
                            .post(NoneParamsMsgEvent)
                        if (viewModel.skuCode == GOOGLE_PAY_SKU_LIFE) {
                            userService?.logEvent(this, "event_vip_zs_purchase_success")
                        } else {
                            if (AppConfigManager.getRegion().oversea) {
                                userService?.logEvent(this, "event_vip_subscribe_success")
                            }
                        }
                        // present_price is divided by 100 for revenue: 999 becomes "9.99", and a
                        // missing or zero price becomes "0.0".
                        val floatPrice = viewModel.comboList?.find { it.id == selectPackageId }?.present_price ?: 0f

                        var data: MutableMap<String, String> =
                            mutableMapOf("af_currency" to "USD", "af_revenue" to "${if (floatPrice > 0) floatPrice / 100 else 0f}")
                        userService?.logEvent(
                            this,
                            "event_vip_purchase_success",
                            data
                        )
                        finish()
                    }

                    else -> {
                    }
                }
            }
            // lastCheck is true only after the user chose the negative button on the earlier
            // prompt; that failure is then treated as final, so only analytics are logged and no
            // new prompt appears.
            it.fail {
                // 支付失败，提示用户去校对支付结果
                if (lastCheck) {
                    if (viewModel.skuCode == GOOGLE_PAY_SKU_LIFE && lastCheck) {
                        userService?.logEvent(this, "event_vip_zs_ purchase_failed")
                    } else {
                        if (AppConfigManager.getRegion().oversea) {
                            userService?.logEvent(this, "event_vip_subscribe_failed")
                        }
                    }
                }
                if (lastCheck) return@fail
                // Both buttons verify payEntity again; the positive button leaves lastCheck false,
                // so another failure prompts again, while the negative button makes the next
                // failure final.
                val dlg = MaterialDialog(this).apply {
                    message(
                        text = getString(R.string.user_confirm_pay_msg)
                    )
                    positiveButton(text = getString(R.string.ko_str_confirm)) {
                        dismiss()
                        payEntity?.let { pay ->
                            checkPayResult(pay)
                        }
                    }
                    negativeButton(text = getString(R.string.ko_str_negative)) {
                        dismiss()
                        lastCheck = true
                        payEntity?.let {
                            checkPayResult(it)
                        }
                    }
                }
                dlg.show()
            }
        }
    }

    /**
     * The recommend badge shows only when extra.recommend is true; a null extra or flag hides it.
     */
    private fun isShowTuijian(tv: TextView, item: ComboEntity) {
        tv.visibility = if (item.extra?.recommend ?: false) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    /**
     * Needs both a combo code and a payment channel; if either is missing it shows the failure
     * toast and stops without creating an order.
     */
    private fun createOrderUseCombo(model: ComboEntity?, payment: PayDialog.Payment?) {
        val code = model?.combo_code
        if (code == null || payment == null) {
            toast(getString(R.string.user_pay_fail))
            viewModel.dismissPayDlg()
            return
        }
        isPaying = true
        viewModel.showPayDlg()
        // Each call observes a new LiveData from createOrder; a non-null order goes to startPay
        // with the package's google_code as the SKU, and a null order ends with the failure toast.
        viewModel.createOrder(code, payment.channel).observe(this) {
            if (it != null) {
                viewModel.dismissPayDlg()
                startPay(it, model?.google_code, payment)
            } else {
                isPaying = false
                toast(R.string.user_order_create_fail)
                viewModel.dismissPayDlg()
            }
        }
    }

    /**
     * Stores the SKU on the view model so the payResult observer can choose events later; a null
     * SKU is stored and passed on as an empty string.
     */
    private fun startPay(it: OrderEntity, skuCode: String? = "", payment: PayDialog.Payment) {
        lifecycleScope.launch {
            viewModel.showPayDlg()
            viewModel.skuCode = skuCode ?: ""
            paymentService?.pay(
                this@VipAlertActivity, skuCode ?: "", it.order_id, object : PayListener {
                    override fun onPaySuccess() {
                        // A success report from the payment service is not final; the order still
                        // has to be verified by checkPayResult.
                        checkPayResult(it)
                    }

                    override fun onPayFail(msg: String?) {
                        isPaying = false
                        viewModel.dismissPayDlg()
                    }
                }
            )
        }
    }

    /**
     * Saves the order in payEntity for the retry prompt and the success branch, then copies the
     * first local purchase row's data and signature into nonce_str and sign before the view model
     * verifies it; with no row for the order it hides the dialog and stops.
     */
    private fun checkPayResult(entity: OrderEntity) {
        viewModel.showPayDlg()
        payEntity = entity
        val list = DBUtils.queryPurchaseByOrderId(entity.order_id)
        if (list.isEmpty()) {
            debugToast("Error OrderId")
            viewModel.dismissPayDlg()
            return
        }
        viewModel.showPayDlg()
        val p = list.first()
        entity.nonce_str = p.data
        entity.sign = p.signature
        viewModel.checkPayResult(entity)
    }


    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return false
    }

    /**
     * The body is empty and super is not called, so the back key does nothing and the close button
     * is the way out.
     */
    override fun onBackPressed() {

    }

    /**
     * Runs only through withLogin(false); the ad id comes from preferences, or an empty string.
     * The loading callback toggles the spinner and the second callback hides the floating ad
     * window. After a reward, ReWatchAdsHelper offers either another ad, which calls watchAds
     * again, or a claim with the watch count.
     */
    private fun watchAds() {
        withLogin(false) {
            val rewardAdsService = TheRouter.get(RewardAdsService::class.java)
            rewardAdsService?.showAd(
                SharedPreferenceStorage.admobRewardAdsId ?: "",
                this@VipAlertActivity,
                { isLoad ->
                    if (isLoad) {
                        loadingView.showDialog(supportFragmentManager)
                    } else {
                        loadingView.hideDialog()
                    }
                },
                {
                    adsFloatingWindowService?.hide()
                },
            ) {
                Logger.i("VipAlertActivity", "onRewarded:${it}")
                if (it) {
                    ReWatchAdsHelper.showDialog(supportFragmentManager, 100.dp, { watchAds() }) { count ->
                        awardUserVip(count)
                    }
                }
            }
        }
    }

    /**
     * Posts the watch count and, on success, waits 600 ms before reloading user info. The
     * remaining reward time is worked out in milliseconds and rounded to whole seconds: expire
     * 90500 after the server time gives 90.5 s, which rounds to 91 and yields 91000. Blank
     * timestamps count as 0, which gives setUp(0).
     */
    private fun awardUserVip(watchCount: Int) {
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.Main) {
                    kotlin.runCatching { loadingView.showDialog(supportFragmentManager) }
                }
                Logger.i("VipAlertActivity", "awardUserVip:watchCount=${watchCount}")
                // A thrown exception anywhere in this block, such as a non-numeric timestamp in
                // toLong, is caught by the outer runCatching and printed.
                val result = MainRepository.getInstance().postAdsReward(watchCount)
                Logger.i("VipAlertActivity", "postAdsResult:${result}")
                if (result.isSuccess) {
                    delay(600)
                    MainRepository.getInstance().getUserInfo().success { entity ->
                        val memberInfo = entity?.member_info
                        if (memberInfo != null) {
                            val adRewardExpireTime =
                                if (memberInfo.ad_reward_expire_time.isBlank()) 0L else memberInfo.ad_reward_expire_time.toLong()
                            val systemTimestamp =
                                if (memberInfo.system_timestamp.isBlank()) 0L else memberInfo.system_timestamp.toLong()
                            if (adRewardExpireTime > 0 && (adRewardExpireTime - systemTimestamp) > 0) {
                                val dur = (adRewardExpireTime - systemTimestamp) / 1000f
                                Logger.i(
                                    "VipAlertActivity", "$adRewardExpireTime-$systemTimestamp" +
                                            "->(${dur.roundToInt()})"
                                )
                                adsFloatingWindowService?.setUp(dur.roundToInt() * 1000L)
                            } else {
                                adsFloatingWindowService?.setUp(0L)
                            }
                            UserUtil.setVipInfo(
                                memberInfo.member_type,
                                memberInfo.member_expire_time,
                                memberInfo.b_c_user,
                                adRewardExpireTime,
                                memberInfo.system_timestamp
                            )
                            LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java)
                                .post(NoneParamsMsgEvent)
                        }
                    }
                    dismissLoadingDlg()
                } else {
                    dismissLoadingDlg()
                }

                // The last UI step runs on the main thread: on success it shows a toast and closes
                // the screen; on an error result it shows the server message.
                withContext(Dispatchers.Main) {
                    dismissLoadingDlg()
                    if (result.isSuccess) {
                        toast(getString(R.string.main_rewards_claime_success))
                        if (result is KResult.Success) {
                            Logger.i("VipAlertActivity", "postAds success,checkUserInfo:$result")
                        }
                        finish()
                    } else if (result is KResult.Error) {
                        toast(result.errorMsg)
                    }
                }
            }.exceptionOrNull()?.printStackTrace()
            Logger.i("VipAlertActivity", "finish")
        }
    }

    /**
     * Switches to the main thread and ignores any error from dismiss, for example when the dialog
     * was never shown.
     */
    private suspend fun dismissLoadingDlg() {
        withContext(Dispatchers.Main) {
            kotlin.runCatching { loadingView.dismiss() }
        }
    }

}
