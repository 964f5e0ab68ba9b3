/*
 * Runs the main screen: a bottom bar of four tabs whose selected index picks a fragment from a
 * list kept in the same order. A fragment is shown by hiding every fragment and then adding or
 * showing the chosen one. Loading starts in startLoadData, which uploads stored wizard data or
 * fetches the evaluation address. The ViewModel observers then chain the next requests until
 * showContent shows the root view and selects the first tab. Jump requests select the first tab
 * and post a tab id on the event bus, and the back key must be pressed twice within two seconds to
 * leave for the home screen.
 */
package com.iflytek.clst.component_ko.main

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoActivityMainBinding
import com.iflytek.clst.component_ko.entity.WizardPostBody
import com.iflytek.clst.component_ko.main.home.KoHomeFragment
import com.iflytek.clst.component_ko.main.mine.KoMineFragment
import com.iflytek.clst.component_ko.widget.CustomTabItem
import com.iflytek.ksf.component.getColor as getResColor
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.IKoLevelService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.inTransaction
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.UserUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import kotlinx.coroutines.launch
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

/**
 * 主界面
 */
class KoMainActivity : BaseActivity() {

    /**
     * Inflated on first use; its root view is what showContent passes to the base class once
     * loading ends.
     */
    private val mBinding by lazy { KoActivityMainBinding.inflate(layoutInflater) }
    private lateinit var mNavController: NavigationController

    // 页面
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Time in milliseconds of the last back press that showed the quit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private var mCurrentTime: Long = 0
    /**
     * Tab id read from the latest intent, where -1 means none. It is not cleared after use, so
     * while it is not -1 it takes priority in every later jumpTabAction call.
     */
    private var mJumpTabId = -1

    internal val mViewModel by viewModels<KoViewModel>()
    /**
     * Both services are fetched when the activity is constructed. The !! makes a missing service
     * throw at that point.
     */
    private val mUserService = TheRouter.get(IUserService::class.java)!!
    private val koLevelService = TheRouter.get(IKoLevelService::class.java)!!

    override fun showTopBar(): Boolean = false
    override fun keepScreenOn(): Boolean = false

    override fun initView() {
        super.initView()

        ImmersionBar.with(this)
            // 设置导航栏颜色
            .navigationBarColor(R.color.common_white)
            // 状态栏字体为深色
            .statusBarDarkFont(true)
            .init()

        TheRouter.inject(this)
        // 初始化loading框架
        showLoading()
        initBottomTab()
        initObserver()
        initClickEvent()
    }

    override fun initData() {
        super.initData()

        // Loading starts only when the main user info is complete. Otherwise the screen stays in
        // loading until a refresh event or a retry.
        checkUserInfoCompleted()
        // Reads the tab id from the intent that started the activity. Later intents arrive through
        // onNewIntent.
        handleJumpParams(intent)
    }

    private fun initObserver() {
        val lifecycleOwner = this

        // The load chain runs wizard upload, then evaluation address, then a logged-in user's level info, and each
        // failure stops the chain at showContent. showContent is the single exit of loading,
        // success or failure.
        mViewModel.wizardResult.observe(lifecycleOwner) { result ->
            result.success {
                // Only a successful wizard upload moves on to the evaluation address.
                mViewModel.fetchEvaluateAddress()
            }
            result.fail {
                showContent()
            }
        }

        mViewModel.evaluateAddress.observe(lifecycleOwner) { result ->
            result.success {
                val url = it.evaluation_url
                // A null or blank URL keeps whatever address was stored before.
                if (!url.isNullOrBlank()) {
                    SharedPreferenceStorage.evaluateEngineWssUrl = url
                }
                // Only an account has a level: for no account the user-info check opened the log-in page already.
                if (UserUtil.isLogin()) mViewModel.fetchUserLevelInfo() else showContent()
            }
            result.fail {
                showContent()
            }
        }

        mViewModel.userLevelInfo.observe(lifecycleOwner) { result ->
            result.success {
                showContent()
            }
            result.fail {
                showContent()
            }
        }

        // A config change restarts the screen by finishing it and launching a fresh instance.
        LiveEventBus.get("global_msg_config_change", NoneParamsMsgEvent::class.java)
            .observe(lifecycleOwner) {
                finish()
                startActivity(Intent(this, KoMainActivity::class.java))
            }
        LiveEventBus.get("ko_msg_key_home_refresh", NoneParamsMsgEvent::class.java)
            .observe(lifecycleOwner) {
                // Reruns the user-info check, which restarts the whole load chain from
                // startLoadData.
                checkUserInfoCompleted()
            }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume for a logged-in user. It stops early if the user info or the
        // wizard is incomplete, and does nothing when no level info is returned. Level 0 means not
        // yet tested, so the level test opens.
        lifecycleScope.launchWhenCreated {
            // The remaining checks run only for a logged-in user.
            if (!UserUtil.isLogin()) return@launchWhenCreated
            // 主信息是否补充
            if (!mUserService.checkUserInfoCompletedResult()) return@launchWhenCreated
            // 资料卡是否完成
            if (!koLevelService.checkWizardInfo()) return@launchWhenCreated
            // 是否测评
            val info = koLevelService.fetchUserLevelInfo()
            // No level info means no action, and any level other than 0 also leaves the screen as
            // it is.
            if (info != null) {
                if (info.level == 0) {
                    KRouter.goLevelTest("login")
                }
            }
        }
    }

    private fun checkWizard() {
        mViewModel.wizardInfo.observe(this) { result ->
            result.success { }
        }
    }

    private fun initClickEvent() {
        // Retry starts the load chain again from the wizard-upload step.
        setRetryClick {
            startLoadData()
        }
    }

    /**
     * 底部Tab
     */
    private fun initBottomTab() {
        // 增加首页/教材/云课堂/我的Fragment
        mFragments.add(KoHomeFragment.newInstance())
        // The order must match the order of the tab items below, because the selected tab index is
        // used directly as the list index.
        // The textbook and cloud classroom pages come from their module by route (an empty page
        // while that module is not in the build).
        mFragments.add(TheRouter.build("/ko_f/textbook").createFragment<Fragment>() ?: Fragment())
        // The textbook and cloud classroom entries fall back to a plain Fragment, so the list
        // always has four entries and the indices still line up with the tabs.
        mFragments.add(TheRouter.build("/ko_f/cloud_classroom").createFragment<Fragment>() ?: Fragment())
        mFragments.add(KoMineFragment.newInstance())

        // 添加底部tab
        mNavController = mBinding.bottomTab.custom()
            .addItem(newItem(R.drawable.ko_icon_tab_home_normal, R.drawable.ko_icon_tab_home_selected, getString(R.string.ko_main_tab_home)))
            .addItem(newItem(R.drawable.ko_icon_tab_textbook_normal, R.drawable.ko_icon_tab_textbook_selected, getString(R.string.bus_tab_textbook)))
            .addItem(newItem(R.drawable.ko_icon_tab_classroom_normal, R.drawable.ko_icon_tab_classroom_selected, getString(R.string.ko_main_tab_cloud_classroom)))
            .addItem(newItem(R.drawable.ko_icon_tab_mine_normal, R.drawable.ko_icon_tab_mine_selected, getString(R.string.ko_main_tab_cloud_mine)))
            .build()

        // The index passed to onSelected is used directly as the position in mFragments.
        mNavController.addTabItemSelectedListener(object : OnTabItemSelectedListener {
            override fun onSelected(index: Int, old: Int) {
                switchFragment(index)
            }

            // Tapping the tab that is already selected neither reloads nor switches anything.
            override fun onRepeat(index: Int) {
                // no-op
            }
        })
    }

    private fun newItem(drawable: Int, checkedDrawable: Int, text: String): BaseTabItem {
        // Each item takes a normal and a checked icon. Its text colour switches between the
        // sub-text black and the theme colour.
        val item = CustomTabItem(this)
        item.initialize(drawable, checkedDrawable, text)
        item.setTextDefaultColor(getResColor(R.color.ko_text_black_sub))
        item.setTextCheckedColor(getResColor(R.color.common_theme))
        return item
    }

    private fun switchFragment(position: Int) {
        // An index outside the list does nothing, so no fragment is hidden or shown.
        val fragment = mFragments.getOrNull(position)
        fragment?.let {
            // 隐藏所有Fragment
            hideAllFragments()
            // Runs in a second transaction, after the hide transaction has been committed.
            supportFragmentManager.inTransaction {
                if (fragment.isAdded) {
                    show(fragment)
                } else {
                    // On the first show the fragment is added into baseContainer. Later switches
                    // only show the instance that is already added, so its state is kept between
                    // tabs.
                    add(R.id.baseContainer, fragment)
                    show(fragment)
                }
            }
        }
    }

    private fun hideAllFragments() {
        supportFragmentManager.beginTransaction().apply {
            mFragments.forEach {
                hide(it)
            }
            commit()
        }
    }

    override fun onBackPressed() {
        backApp()
    }

    /**
     * 新的Intent
     *
     * @param intent Intent
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the intent asks for a login, the log-in page is opened and the tab jump is still
        // handled afterwards.
        if (intent.getBooleanExtra("key_need_login", false)) {
            KRouter.goLogin(false)
        }
        handleJumpParams(intent)
    }

    private fun handleJumpParams(intent: Intent?) {
        // A null intent or a missing extra both give -1, so no jump happens.
        mJumpTabId = intent?.getIntExtra("KEY_TAB_ID", -1) ?: -1
        jumpTabAction()
    }

    /**
     * 跳转到Tab 业务
     *
     * @param specialPage 特定页面的tabID，-1 表示使用传入的tabID
     */
    internal fun jumpTabAction(specialPage: Int = -1) {
        // The intent's id wins over specialPage. For example, mJumpTabId 3 and specialPage 5 posts
        // 3, while mJumpTabId -1 and specialPage 5 posts 5. When both are -1, nothing is selected
        // or posted.
        if (mJumpTabId != -1) {
            // 切换本地，并且在本地切换固定的Fragment
            mNavController.setSelect(TAB_INIT_INDEX)
            // 发送id
            LiveEventBus.get("ko_msg_key_home_tab_id", Int::class.java).post(mJumpTabId)
        } else if (specialPage != -1) {
            // 切换本地，并且在本地切换固定的Fragment
            mNavController.setSelect(TAB_INIT_INDEX)

            // 发送id
            LiveEventBus.get("ko_msg_key_home_tab_id", Int::class.java).post(specialPage)
        }
    }

    /**
     * 监听返回键处理
     */
    private fun backApp() {
        // Example: a press at time t is more than 2000 ms after 0, so the toast shows and t is
        // stored. A press at t+1500 leaves the app. A press at t+2500 shows the toast again and
        // stores the new time.
        if ((System.currentTimeMillis() - mCurrentTime) > QUIT_DURATION) {
            toast(R.string.main_android_popup_quitapp)
            mCurrentTime = System.currentTimeMillis()
        } else {
            backDesktop()
        }
    }

    private fun backDesktop() {
        // Starts the launcher's home screen, so this activity goes to the background and is not
        // finished.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    /**
     * 校验主信息是否填充
     */
    private fun checkUserInfoCompleted() {
        // Looked up again on each call. A null service makes the comparison with true fail, so
        // loading does not start.
        val userServiceLazy = lazy {
            TheRouter.get(IUserService::class.java)
        }
        lifecycleScope.launch {
            if (userServiceLazy.value?.checkUserInfoCompletedResult() == true) {
                startLoadData()
            }
        }
    }

    // 本地有资料卡数据时先上报，否则直接拉取测评地址
    internal fun startLoadData() {
        when {
            // Stored wizard JSON that is not blank is parsed and uploaded. A null parse result
            // throws with the stored JSON in the message.
            !SharedPreferenceStorage.wizardData.isNullOrBlank() -> {
                val wizardData = SharedPreferenceStorage.wizardData
                val wizardPostBody = Gson()
                    .fromJson<WizardPostBody>(
                        wizardData,
                        object : TypeToken<WizardPostBody>() {}.type
                    ) ?: throw Exception("json:$wizardData \n parse json failed")
                // The upload result comes back through the wizardResult observer, which continues
                // the chain.
                mViewModel.uploadWizardQuestion(wizardPostBody)
            }

            else -> {
                // With no wizard data stored, the chain starts at the evaluation-address step.
                mViewModel.fetchEvaluateAddress()
            }
        }
    }

    /**
     * This is called at the end of every branch of the load chain, so each finished load switches
     * back to the first tab.
     */
    internal fun showContent() {
        showContent(mBinding.root)
        switchFragment(TAB_INIT_INDEX)
        // 先展示主页面
        mNavController.setSelect(TAB_INIT_INDEX)
    }

    /**
     * QUIT_DURATION is in milliseconds. TAB_INIT_INDEX is the home tab, which is first in
     * mFragments.
     */
    companion object {
        // 退出应用提示时间，防手抖
        private const val QUIT_DURATION = 2000

        // Fragment默认显示的index
        private const val TAB_INIT_INDEX = 0
    }
}
