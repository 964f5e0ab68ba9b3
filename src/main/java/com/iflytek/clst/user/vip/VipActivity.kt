/*
 * Runs the VIP membership screen: a two-column grid of section, banner, skill, train, robot,
 * benefit, comment and school items fed from viewModel.dataSet, plus a floating buy bar for the
 * recommended combo that slides in after scrolling. setup registers every item type, then
 * getVipConfig loads the combos, which sets up payment, the buy bar and the user info, and
 * initObserver listens for payment results. A purchase runs showPaymentSelectDialog,
 * createOrderUseCombo, startPay, checkPayResult and ends in the payResult observer. isPaying
 * blocks a second purchase until a failure or a final result clears it. Domestic buyers pick a
 * channel in PayDialog, and oversea buyers go straight to GooglePay with a stored purchase record.
 */
package com.iflytek.clst.user.vip

import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.clst.user.databinding.UserVipActivityBinding
import com.iflytek.clst.user.databinding.UserVipItemBannerBinding
import com.iflytek.clst.user.databinding.UserVipItemBenefitBoxBinding
import com.iflytek.clst.user.databinding.UserVipItemCommentBoxBinding
import com.iflytek.clst.user.databinding.UserVipItemPart2Binding
import com.iflytek.clst.user.databinding.UserVipItemRobotBinding
import com.iflytek.clst.user.databinding.UserVipItemSchoolBinding
import com.iflytek.clst.user.databinding.UserVipItemSectionBinding
import com.iflytek.clst.user.databinding.UserVipItemSkillTool2Binding
import com.iflytek.clst.user.databinding.UserVipItemSkillToolBinding
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.viewModelOf
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.route.service.IUserEventService
import com.iflytek.library_business.route.service.PayListener
import com.iflytek.library_business.route.service.PaymentService
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.vip.PayDialog
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.therouter.TheRouter
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.viewTypeOf
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class VipActivity : KsfActivity<UserVipActivityBinding>() {

    companion object {
        /**
         * Set once, when the companion is first used, and put in front of every price in the buy
         * bar, so a price of 99 shows as "CNY99" at home or "USD99" abroad.
         */
        val MEMBER_PRICE_UNIT = if (AppConfigManager.region.oversea) {
            "USD"
        } else {
            "CNY"
        }

        private const val GOOGLE_PAY_SKU_LIFE = "com.iflytek.globalchinese.life"
    }

    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val viewModel: VipViewModel by viewModelOf()

    private val paymentService by lazy {
        TheRouter.get(PaymentService::class.java)
    }

    /**
     * The user can't cancel this dialog or close it by tapping outside, so it stays up until
     * showPayDlg turns false.
     */
    private val mLoadingDialog by lazy {
        CommonLoadingDialog().apply {
            tip = this@VipActivity.getString(R.string.user_pay_pay_progress_tip)
            outsideCancel = false
            cancel = false
        }
    }

    /**
     * True from the order request until a failure or the payResult observer clears it. While it is
     * true, showPaymentSelectDialog ignores taps.
     */
    internal var isPaying: Boolean = false


    override fun onCreateViewBinding(inflater: LayoutInflater): UserVipActivityBinding {
        return UserVipActivityBinding.inflate(inflater)
    }

    override fun onStart() {
        super.onStart()
        Analysis.logEvent("event_vip_center_export")
    }

    internal var lastCheck = false
    /**
     * Holds the order most recently passed to checkPayResult.
     */
    internal var payEntity: OrderEntity? = null
    override fun setup() {

        // May be null. VipBannerBind then falls back to the recommended combo when it picks the
        // first selection.
        val comboCode = intent.getStringExtra("combo_code")

        // 支付弹框
        viewModel.showPayDlg.observe(this, androidx.lifecycle.Observer {
            // Every show and dismiss in this activity goes through this view model flag, so the
            // loading dialog follows its latest value.
            if (it) {
                mLoadingDialog.show(supportFragmentManager)
            } else {
                mLoadingDialog.dismiss()
            }
        })

        // This event goes through statistics once per setup, and onStart logs the same name
        // through Analysis on every start.
        statistics.logEvent("event_vip_center_export")
        // Stays in the loading state until getVipConfig either shows the error state or hides the
        // state view.
        bindingView.stateView.showLoading()
        bindingView.backIv.onClick { finish() }
        bindingView.contentRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 累计的纵向滚动距离
            var scrollY: Int = 0

            // scrollY is a running total of dy, and the header alpha is scrollY / 500. For
            // example, 250 px gives 0.5 and 500 px gives fully opaque. Past 830 px the buy bar
            // slides up to translation 0. Otherwise it sits 100 dp lower. Every scroll event
            // starts a fresh 100 ms animation.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                val alpha = scrollY / 500f
                bindingView.bgView.alpha = alpha

                if (scrollY > 830) {
                    bindingView.zsBuyCl.animate().translationY(0f).setDuration(100).start()
                } else {
                    bindingView.zsBuyCl.animate()
                        .translationY(100.dp2px().toFloat())
                        .setDuration(100)
                        .start()
                }
            }
        })

        // -1 means no combo chosen yet: VipBannerBind seeds it from combo_code or the recommended combo.
        val selectComboIndex = Ref.IntRef().apply { element = -1 }
        // For each item type, viewTypeOf allocates an id and classViewTypeRegistry maps the model
        // class to that id, so the adapter picks the layout by item class. config sets the span in
        // the two-column grid, and bind fills the views.
        setupAdapter {
            val sectionType = viewTypeOf()
            classViewTypeRegistry.put(Section::class.java, sectionType)
            val sectionSetup = KSubTypeSetup<Section, UserVipItemSectionBinding>(UserVipItemSectionBinding::class.java)
            sectionSetup.config { SpanAllConfig(this) }
            sectionSetup.bind { SectionTitleBinder(this) }
            addTypeInternal(sectionSetup.build(), sectionType)

            val bannerType = viewTypeOf()
            classViewTypeRegistry.put(VipBanner::class.java, bannerType)
            val bannerSetup = KSubTypeSetup<VipBanner, UserVipItemBannerBinding>(UserVipItemBannerBinding::class.java)
            bannerSetup.config { SpanAllBannerConfig(this) }
            // The same lambda runs on the first bind, inside VipBannerBind, and again whenever a
            // "user_info" message reaches the banner. That lets user changes refresh the banner
            // without rebuilding it.
            val bindOnUserUpdate: AdapterContext<VipBanner, UserVipItemBannerBinding>.() -> Unit = UserUpdateBind
            bannerSetup.bindOnMsg("user_info", BannerBinder(bindOnUserUpdate))
            // Built once, outside the bind lambda, so every rebind shares the same comboCode and
            // the selectComboIndex holder.
            val bannerBind = VipBannerBind(bindOnUserUpdate, comboCode, this@VipActivity, selectComboIndex)
            bannerSetup.bind { bannerBind(this) }
            addTypeInternal(bannerSetup.build(), bannerType)

            val skillType = viewTypeOf()
            classViewTypeRegistry.put(SkillItem::class.java, skillType)
            val skillSetup = KSubTypeSetup<SkillItem, UserVipItemSkillToolBinding>(UserVipItemSkillToolBinding::class.java)
            skillSetup.config { SkillToolSpanConfig(this) }
            skillSetup.bind { SkillToolBinder(this) }
            addTypeInternal(skillSetup.build(), skillType)

            val skill2Type = viewTypeOf()
            classViewTypeRegistry.put(SkillItem2::class.java, skill2Type)
            val skill2Setup = KSubTypeSetup<SkillItem2, UserVipItemSkillTool2Binding>(UserVipItemSkillTool2Binding::class.java)
            skill2Setup.config { SpanAllTypeConfig(this) }
            skill2Setup.bind { SkillTool2Binder(this) }
            addTypeInternal(skill2Setup.build(), skill2Type)

            val trainType = viewTypeOf()
            classViewTypeRegistry.put(TrainItem::class.java, trainType)
            val trainSetup = KSubTypeSetup<TrainItem, UserVipItemPart2Binding>(UserVipItemPart2Binding::class.java)
            trainSetup.config { PartSpanConfig(this) }
            trainSetup.bind { PartBinder(this) }
            addTypeInternal(trainSetup.build(), trainType)

            val robotType = viewTypeOf()
            classViewTypeRegistry.put(RobotItem::class.java, robotType)
            val robotSetup = KSubTypeSetup<RobotItem, UserVipItemRobotBinding>(UserVipItemRobotBinding::class.java)
            robotSetup.config { RobotSpanConfig(this) }
            robotSetup.bind { RobotBinder(this) }
            addTypeInternal(robotSetup.build(), robotType)

            val benefitType = viewTypeOf()
            classViewTypeRegistry.put(BenefitBox::class.java, benefitType)
            val benefitSetup = KSubTypeSetup<BenefitBox, UserVipItemBenefitBoxBinding>(UserVipItemBenefitBoxBinding::class.java)
            benefitSetup.config { BenefitSpanConfig(this) }
            // A new BenefitBoxBinder is built for each bind call and given the activity.
            benefitSetup.bind { BenefitBoxBinder(this@VipActivity)(this) }
            addTypeInternal(benefitSetup.build(), benefitType)

            val commentType = viewTypeOf()
            classViewTypeRegistry.put(CommentBox::class.java, commentType)
            val commentSetup = KSubTypeSetup<CommentBox, UserVipItemCommentBoxBinding>(UserVipItemCommentBoxBinding::class.java)
            commentSetup.config { CommentSpanConfig(this) }
            commentSetup.bind { CommentBoxBinder(this@VipActivity)(this) }
            addTypeInternal(commentSetup.build(), commentType)

            val schoolType = viewTypeOf()
            classViewTypeRegistry.put(SchoolItem::class.java, schoolType)
            val schoolSetup = KSubTypeSetup<SchoolItem, UserVipItemSchoolBinding>(UserVipItemSchoolBinding::class.java)
            schoolSetup.config { SchoolSpanConfig(this) }
            schoolSetup.bind { SchoolBinder(this) }
            addTypeInternal(schoolSetup.build(), schoolType)

            // Binds the list to viewModel.dataSet and uses a two-span grid. Items whose config
            // spans all columns take the full width.
            attachTo(viewModel.dataSet, bindingView.contentRv, LayoutManagers.Grid(ctx.activity, 2))
        }

        // Runs after the adapter is attached, so the loaded data has a list to appear in.
        getVipConfig()
        initObserver()
    }

    /**
     * Returns right away while a purchase is running. Otherwise it logs the click with the combo
     * name, or "" when data is null. At home, PayDialog lets the user pick a payment and then
     * creates the order. Abroad, it goes straight to GooglePay with no dialog.
     */
    internal fun showPaymentSelectDialog(data: ComboEntity?) {
        if (isPaying) return
        val comboName = data?.combo_name ?: ""
        Analysis.logEvent("event_vip_buy_click", mapOf("combo_name" to comboName))
        if (!AppConfigManager.region.oversea) {
            PayDialog { payment, dialog ->
                dialog.dismiss()
                createOrderUseCombo(data, payment)
            }.show(ctx.fragmentManager, "pay dialog")
        } else {
            createOrderUseCombo(data, PayDialog.Payment.GooglePay)
        }
    }

    private fun createOrderUseCombo(
        data: ComboEntity?,
        payment: PayDialog.Payment?
    ) {
        // A missing combo code or payment ends here with a failure toast. isPaying is still false
        // at this point, so there is nothing to reset.
        if (data?.combo_code == null || payment == null) {
            toast(getString(R.string.user_pay_fail))
            viewModel.dismissPayDlg()
            return
        }
        // Set before the order request, so taps made while waiting for the order are ignored.
        isPaying = true
        viewModel.showPayDlg()
        // The null check above has already ruled out null here.
        val comboCode = data.combo_code!!
        // createOrder returns a LiveData observed for this activity's lifecycle. On success, the
        // combo's google_code becomes the SKU for startPay.
        viewModel.createOrder(comboCode, payment.channel)
            .observe(this) {
                it.success {
                    startPay(it, data.google_code, payment)
                }
                it.fail {
                    isPaying = false
                    viewModel.dismissPayDlg()
                    toast(getString(R.string.user_pay_fail))
                }
            }
    }

    /**
     * A null skuCode is passed on as "". At home, paymentService.startPay reports the result
     * through a callback. Abroad, paymentService.pay reports it through PayListener. In both cases
     * success goes to checkPayResult, and failure clears isPaying and the dialog.
     */
    internal fun startPay(
        entity: OrderEntity,
        skuCode: String? = "",
        payment: PayDialog.Payment
    ) {
        // Same event name as in showPaymentSelectDialog, but without a combo name, so one purchase
        // logs it twice.
        Analysis.logEvent("event_vip_buy_click")
        lifecycleScope.launch {
            viewModel.showPayDlg()
            // Stored on the view model, which may use it when the result is checked.
            viewModel.skuCode = skuCode ?: ""
            if (!AppConfigManager.region.oversea) {
                paymentService?.startPay(ctx.activity, entity, skuCode ?: "") { isSuccess, _ ->
                    if (isSuccess) {
                        checkPayResult(entity)
                    } else {
                        isPaying = false
                        viewModel.dismissPayDlg()
                    }
                }
            } else {
                paymentService?.pay(
                    ctx.activity, skuCode ?: "", entity.order_id,
                    object : PayListener {
                        override fun onPaySuccess() {
                            checkPayResult(entity)
                        }

                        override fun onPayFail(msg: String?) {
                            isPaying = false
                            viewModel.dismissPayDlg()
                        }
                    }
                )
            }
        }
    }

    /**
     * At home, the order goes straight to viewModel.checkPayResult. Abroad, the purchase stored
     * for this order_id is looked up first. Its data is copied into nonce_str and its signature
     * into sign, and then the order is sent. The result comes back through payResult.
     */
    internal fun checkPayResult(entity: OrderEntity) {
        viewModel.showPayDlg()
        payEntity = entity
        if (!AppConfigManager.region.oversea) {
            viewModel.checkPayResult(entity)
        } else {
            val result = DBUtils.queryPurchaseByOrderId(entity.order_id)
            // With no stored purchase for the order, only a debug toast appears and the dialog
            // closes.
            if (result.isEmpty()) {
                debugToast("Error OrderId")
                viewModel.dismissPayDlg()
            } else {
                viewModel.showPayDlg()
                val purchase = result.first()
                entity.nonce_str = purchase.data
                entity.sign = purchase.signature
                viewModel.checkPayResult(entity)
            }
        }
    }

    /**
     * A null or empty combo list shows the error state and makes the header fully opaque.
     * Otherwise, payment is set up with every combo's google_code, using "" for null. Then the buy
     * bar is filled from the first combo whose extra.recommend is true.
     */
    private fun getVipConfig() {
        viewModel.getVipConfig().observe(this, Observer {
            if (
                viewModel.comboList.isNullOrEmpty()
            ) {
                bindingView.stateView.showError()
                bindingView.bgView.alpha = 1.0F
                return@Observer
            }

            // 获取到套餐后再初始化支付
            paymentService?.initPay(
                this@VipActivity,
                viewModel.comboList?.map {
                    it.google_code ?: ""
                } ?: emptyList()
            )

            viewModel.comboList?.let { list ->
                bindingView.zsBuyCl.visibility = View.VISIBLE
                val vipBuyClick = list.find {
                    it.extra?.recommend == true
                }
                // With no recommended combo, the buy bar stays visible but unfilled, the state
                // view is not hidden, and user info is not loaded.
                if (vipBuyClick == null) return@Observer
                val tagText = if (!AppConfigManager.region.oversea) {
                    getString(R.string.user_zs_tag_name)
                } else {
                    getString(R.string.user_3_year_tag_name)
                }
                // For example, a price of 99 at home reads "CNY99/" followed by the tag string.
                bindingView.recommendBuyBtn.text = "$MEMBER_PRICE_UNIT${vipBuyClick.price}/$tagText"
                // The <s> tag makes Html.fromHtml show the original price struck through. It is
                // hidden unless hasOriginPrice is true.
                bindingView.recommendOriginPriceTv.text = Html.fromHtml("<s>$MEMBER_PRICE_UNIT${vipBuyClick.originPrice}</s>")
                bindingView.recommendOriginPriceTv.visibility = if (vipBuyClick.hasOriginPrice) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                bindingView.zsBuyCl.onClick(VipBuyClickHandler(this, vipBuyClick))

                getUserInfo()

                bindingView.stateView.visibility = View.GONE
            }
        })
    }

    /**
     * Called once the combos load and again after each successful payment. Each call adds a new
     * observer, and only a successful result reaches UserInfoHandler.
     */
    internal fun getUserInfo() {
        viewModel.getUserInfo().observe(this, Observer {
            it.success {
                UserInfoHandler(this@VipActivity)(it)
            }
        })
    }

    /**
     * The dialog is dismissed before any result is handled. Success and failure both clear
     * isPaying and notify the user event service, when one is found. Success then reloads the user
     * info, and failure shows the failure toast.
     */
    private fun initObserver() {
        val userEventService = TheRouter.get(IUserEventService::class.java)

        viewModel.payResult.observe(this, Observer {
            viewModel.dismissPayDlg()

            it.success {
                isPaying = false
                userEventService?.onVipPaySuccess()
                getUserInfo()
            }

            it.fail {
                isPaying = false
                userEventService?.onVipPayFail()
                toast(getString(R.string.user_pay_fail))
            }
        })
    }
}
