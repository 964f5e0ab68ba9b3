/*
 * Hosts the main screen: a bottom tab bar over router-created fragments, a side drawer of account
 * and settings entries, and listeners for app-wide event bus messages. When restored from saved
 * state, onCreate clears the activity stack and relaunches the splash screen. Otherwise it runs
 * its init steps in a fixed order: view models, tabs, broadcast receiver, views, events, clicks,
 * network observers, push routing, token upload and device info upload. mFragments and the tab
 * items are kept index-aligned; handleTabStatus inserts or removes both at the same index when
 * user info says the level test or HSK tabs should show. Drawer clicks only record mSelectItem and
 * close the drawer; the navigation itself runs in onDrawerClosed, which then clears the selection.
 */
package com.iflytek.clst.component_main.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.api.LoginOPTServerApiEntity
import com.iflytek.clst.component_main.api.UserBaseInfoData
import com.iflytek.clst.component_main.broadcast.ForcedOfflineReceiver
import com.iflytek.clst.component_main.databinding.MainAtyMainBinding
import com.iflytek.clst.component_main.msg.MsgActivity
import com.iflytek.clst.component_main.msg.detail.TeacherMsgDetailActivity
import com.iflytek.clst.component_main.startup.StartupViewModel
import com.iflytek.clst.component_main.startup.splash.SplashActivity2
import com.iflytek.clst.component_main.usersetting.card.UserCardInfoActivity
import com.iflytek.clst.component_main.usersetting.edit.NickNameChangeActivity
import com.iflytek.clst.component_main.usersetting.edit.PasswordResetV2Activity
import com.iflytek.clst.component_main.usersetting.v2.language.LanguageSettingActivity
import com.iflytek.clst.component_main.utils.MainInjectUtils
import com.iflytek.clst.component_main.widget.ModuleUpdateDialog
import com.iflytek.clst.component_main.workers.DeviceInfoWorker
import com.iflytek.ksf.component.AppRouter
import com.iflytek.ksf.component.getColor as resColor
import com.iflytek.ksf.component.getDrawable as resDrawable
import com.iflytek.ksf.component.getString as resString
import com.iflytek.ksf.component.string
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.PushJsonData
import com.iflytek.library_business.Region
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.dialog.DialogUtils
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.entity.VipTypes
import com.iflytek.library_business.extensions.isLogin
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.feedback.FeedbackActivity
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.photo.fetch.PhotoFetcher
import com.iflytek.library_business.route.service.IKoLevelService
import com.iflytek.library_business.route.service.ILevelService
import com.iflytek.library_business.route.service.IRegionService
import com.iflytek.library_business.route.service.InvitationRouteService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.services.IHomeworkPageJumpService
import com.iflytek.library_business.services.ILivePageJumpService
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.CacheUtils
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.inTransaction
import com.iflytek.library_business.utils.loadImageWithUrl
import com.iflytek.library_business.utils.onClick
import com.iflytek.library_business.utils.parseJson
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

/**
 * Acts as its own drawer listener; it is registered in initClickEvent, so the onDrawer* callbacks
 * below receive the drawer events.
 */
class MainActivity : BaseActivity() ,DrawerLayout.DrawerListener{
    /**
     * Inflated lazily; first touched when onCreate passes the root view to showContent.
     */
    private val mBinding:MainAtyMainBinding by lazy { MainAtyMainBinding.inflate(layoutInflater) }
    /**
     * Fragments in tab order, so fragment i belongs to tab item i; every insertion or removal must
     * touch both lists at the same index.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Assigned in onCreate only after the saved-state check, so on the restore path it is never
     * set.
     */
    lateinit var mViewModel: MainViewModel
    private lateinit var mNavigationController: NavigationController
    /**
     * Index of the homework tab, which is always the last item. It is recomputed after tabs change
     * because insertions shift it; for example, 3 base tabs give 2, and with level test and HSK
     * tabs added it becomes 4.
     */
    private var mCurrentHomeworkIndex = 0

    /**
     * Time of the last back press that showed the quit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private var mCurrentTime :Long = 0L
    /**
     * Pending drawer action, one of the ITEM_* codes in the companion; 0 means no action is
     * pending.
     */
    var mSelectItem:Int =0
    private var mForcedOfflineReceiver: BroadcastReceiver? = null
    private var mActionReceiver: BroadcastReceiver? = null
    private lateinit var mStartUpViewModel :StartupViewModel
    /**
     * Kept in a field so onDestroy can dismiss it.
     */
    private var mUpdateDialog: ModuleUpdateDialog? = null
    private val mLoadingDialog: CommonLoadingDialog by lazy { CommonLoadingDialog() }
    /**
     * Raw push_json extra; an empty string when the intent has none.
     */
    private var mPushJsonStr:String = ""

    /**
     * Resolved when the activity is constructed; the !! throws if the router has no implementation
     * registered.
     */
    private val mJumpHomeworkService: IHomeworkPageJumpService = TheRouter.get(IHomeworkPageJumpService::class.java)!!
    /**
     * Nullable: push jumps of type "4" are silently skipped when no live service is registered.
     */
    private val mJumpLiveService: ILivePageJumpService? = TheRouter.get(ILivePageJumpService::class.java)

    private val mUserService: IUserService = TheRouter.get(IUserService::class.java)!!
    private val koLevelService: IKoLevelService = TheRouter.get(IKoLevelService::class.java)!!
    /**
     * Resolved lazily and used only during logout, to reset its dialog flag.
     */
    private val mLevelTestService: ILevelService? by lazy { TheRouter.get(ILevelService::class.java) }

    /**
     * 判断当前Activity是否处于登录状态
     */
    private var mInLoginStatus by Delegates.observable(false) { _, _, newValue ->
        checkNavView(newValue)
    }

    /**
     * Nullable; token upload and token deletion become no-ops when no region service is
     * registered.
     */
    private val regionService: IRegionService? by lazy { TheRouter.get(IRegionService::class.java) }

    /**
     * Created on first use, in onActivityResult.
     */
    private val photoFetcher by lazy { PhotoFetcher(this) }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is not rebuilt in place: every activity is finished and the splash
        // screen is started. The early return skips all setup below, including receiver
        // registration.
        if(null != savedInstanceState){
            ActivityStack.finishAll()
            SplashActivity2.startActivity(this,true)
            return
        }
        TheRouter.inject(this)
        // Both view models come from factories, so they are scoped to this activity and survive
        // configuration changes.
        mViewModel = ViewModelProvider(this, MainInjectUtils.provideMainViewModelFactory()).get(MainViewModel::class.java)
        val provideLoginViewModelFactory = MainInjectUtils.provideLoginViewModelFactory()
        mStartUpViewModel = ViewModelProvider(this, provideLoginViewModelFactory).get(StartupViewModel::class.java)
        showContent(mBinding.root)
        // Must run before initNetData and initEvent, because their observers read
        // mNavigationController and mFragments.
        initContainerView()
        registerBR()
        initBasicView()
        initEvent()
        initClickEvent()
        initNetData()
        // Handles only the push payload of the launching intent; onNewIntent stores a new payload
        // but does not route it.
        checkPushAction()
        checkFCMToken()
        uploadDeviceInfo()


        //监听切换主页到HSK考试Tab页面
        LiveEventBus.get("MSG_CHANGE_HSK_TAB", String::class.java)
            .observe(this, Observer {
                //切换主页面到HSK Tab
                for (i in 0 until mNavigationController.itemCount) {
                    // Tabs are matched by their title text; if the HSK tab is not present, nothing
                    // matches and the selection stays unchanged.
                    if (mNavigationController.getItemTitle(i)== getString(R.string.main_tab_exam)) {
                        mNavigationController.setSelect(i)
                        break
                    }
                }
            })

        //上报记录
        Analysis.logEvent("user-active")
        // Logs a different visit event depending on whether a user is logged in at creation time.
        if (UserUtil.isLogin()) {
            statistics.logEvent(this, "event_home_visit_login", mutableMapOf())
        } else {
            statistics.logEvent(this, "event_home_visit_notlogin", mutableMapOf())
        }

    }

    private fun initContainerView() {
        // The gradient runs horizontally over a width equal to the text size in pixels; with
        // CLAMP, text beyond that width keeps the end color.
        mBinding.navigationRoot.invitationText.let { gradientText ->
            val textShader = LinearGradient(
                0f, 0f, gradientText.textSize, 0f, // 注意：0f是渐变起始位置（左端），gradientText.textSize是渐变结束位置（右端）
                Color.parseColor("#00FFE7"), Color.parseColor("#5400FF"), Shader.TileMode.CLAMP
            )
            gradientText.paint.shader = textShader
        }
        //获取所有Fragment
        mFragments.let {
            // The three base fragments are created in the same order as the three tab items built
            // below; each !! throws if the route yields no fragment.
            val skillupFragment = TheRouter.build("/skill_up_f/skill_up").createFragment<Fragment>()!!
            it.add(skillupFragment)   //skill up
            val textbookFragment = TheRouter.build("/textbook_f/textbook").createFragment<Fragment>()!!
            it.add(textbookFragment) //textbook

            val homeworkFragment = TheRouter.build("/homework_f/homework").createFragment<Fragment>()!!
            it.add(homeworkFragment) //homework
        }
        //默认首页
        mNavigationController = mBinding.bottomTab.custom()
            .addItem(newItem(R.drawable.main_ic_skillup_tab_normal, R.drawable.main_ic_skillup_tab_checked,
                getString(R.string.main_tab_home)))
            .addItem(newItem(R.drawable.main_ic_textbook_tab_normal, R.drawable.main_ic_textbook_tab_checked,
                getString(R.string.bus_tab_textbook)))
            .addItem(newItem(R.drawable.main_ic_homework_tab_normal, R.drawable.main_ic_homework_tab_checked,
                getString(R.string.bus_str_homework)))
            .build()
        mNavigationController.addTabItemSelectedListener(object : OnTabItemSelectedListener {
            override fun onRepeat(index: Int) {

            }

            /**
             * 等级测试、作业Tab切换拦截
             */
            @SuppressLint("WrongConstant")
            override fun onSelected(index: Int, old: Int) {
                // The level test and homework tabs require login. When the user is logged out, the
                // login screen opens and the previous tab is selected again instead of switching.
                val tabString = mNavigationController.getItemTitle(index)
                if ( tabString == resString(R.string.level_top_bar_title) || tabString == resString(R.string.bus_str_homework)){
                    if (UserUtil.isLogin()) {
                        switchFragment(index)
                    } else {
                        KRouter.goLogin()
                        mNavigationController.setSelect(old)
                    }
                }else{
                    switchFragment(index)
                }

            }
        })
        // At this point homework is the last of three tabs, so its index is 2.
        mCurrentHomeworkIndex = (mNavigationController.itemCount -1)
        // Shows the first tab's fragment at startup.
        switchFragment(0)
    }


    override fun onResume() {
        super.onResume()
        // Re-reading login state on every resume keeps the drawer header in sync after returning
        // from the login or profile screens.
        mInLoginStatus = UserUtil.isLogin()
        // Runs in a coroutine bound to this activity's lifecycle, so the suspend checks stop if
        // the activity is destroyed.
        lifecycleScope.launch {
            // The wizard check runs only when the user's info is reported complete.
            if (mUserService.checkUserInfoCompletedResult()) {
                koLevelService.checkWizardInfo()
            }
            // Pending purchase checks apply only in overseas regions.
            if (AppConfigManager.region.oversea) {
                checkPayResult()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mPushJsonStr = intent.getStringExtra("push_json") ?: ""
        //数据刷新
        mInLoginStatus = isLogin()
        // The key_need_login extra closes the drawer and sends the user to the login screen.
        if (intent.getBooleanExtra("key_need_login",false)) {
            closeDrawer()
            KRouter.goLogin()
        }

        // Any new intent resets to the first tab, reloads user data and tells listeners to refresh
        // through the ON_MAIN_REFRESH event.
        mNavigationController.setSelect(0)
        mViewModel.loadTrigger()
        LiveEventBus.get("ON_MAIN_REFRESH", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)

    }

    /**
     * 初始化网络数据
     */
    private fun initNetData() {
        // Observed only so that the LiveData is active; its values are ignored.
        mViewModel.evaluateAddress.observe(this) { }
        // Result of the upload started in onActivityResult; it always dismisses the loading dialog
        // shown there.
        mViewModel.avatarResult.observe(this) {
            mLoadingDialog.dismiss()
            when (it) {
                is KResult.Success -> {
                    //头像更新成功
                    toast(R.string.ko_settings_update_avatar_success)
                    // The new URL is stored before the image loads, so later redraws of the drawer
                    // header use it.
                    SharedPreferenceStorage.userAvatarUrl = it.data.url
                    loadImageWithUrl(this@MainActivity,
                        it.data.url,
                        mBinding.navigationRoot.userIconCiv
                    )
                }
                is KResult.Error -> {
                    //头像更新失败
                    toast(R.string.ko_settings_update_avatar_fail)
                }
                else -> {}
            }
        }

        // A success configures tabs and drawer from user info; any other result shows the error
        // view.
        mViewModel.userInfo.observe(this) {
            when (it) {
                is KResult.Success -> {
                    mainViewControl(it.data)
                    SharedPreferenceStorage.userNickname = it.data.user.nickname
                }
                else -> {
                    showError()
                }
            }
        }

        // Answer to the version check started from the version label; it hides the loading dialog
        // and requires both a success result and code 200.
        mStartUpViewModel.optData.observe(this) {
            mLoadingDialog.hideDialog()
            if (it is KResult.Success && it.data.code == 200) {
                checkIfHasNewVersion(it.data.data)
            } else {
                toast(R.string.base_str_check_net)
            }
        }
        // Loads user info; the userInfo and avatar observers above are already attached when the
        // results arrive.
        mViewModel.loadTrigger()

        mViewModel.invitationCfg.observe(this) {
            if (it is KResult.Success) {
                // The invite entry is shown only when the config item with code "activityButton"
                // has value "1" and the region is overseas. For example, value "1" in a domestic
                // region gives false. The result is also broadcast as 1 or 0.
                val pass = (it.data?.firstOrNull { it.code == "activityButton" }?.value == "1"
                        && AppConfigManager.region.oversea)
                mBinding.navigationRoot.invitationLl.isVisible = pass
                LiveEventBus.get("msg_update_invitation_cfg", Int::class.java).post(if (pass) 1 else 0)
            }
        }
    }

    private fun mainViewControl(data: UserBaseInfoData) {
        // Each flag is true only when its field is present and converts to 1; a null field gives
        // false.
        SharedPreferenceStorage.userAvatarUrl = data.user.avatar
        SharedPreferenceStorage.userNickname = data.user.nickname
        SharedPreferenceStorage.showHSKK = data.hskk_mock_examination_info?.toInt() == 1
        SharedPreferenceStorage.showYCT = data.yct_info?.toInt() == 1
        SharedPreferenceStorage.showLevelTest = data.level_test_info?.toInt() == 1
        // Level test visibility comes from level_test_info, and HSK tab visibility from
        // hsk_mock_examination_info.
        checkBottomTabStatus(data.level_test_info?.toInt() == 1, data.hsk_mock_examination_info?.toInt() == 1)
        // A missing count is treated as 0, which clears the homework badge.
        updateHomeworkTabNumber(data.unfinished_homework_count?.toInt() ?: 0)
        checkNavView(isLogin())
        showLevelTestStartDialog()
    }

    override fun onPause() {
        super.onPause()
        // Closes the drawer whenever the screen is paused.
        closeDrawer()
    }
    /**
     * 初始化基础数据
     */
    @SuppressLint("SetTextI18n")
    private fun initBasicView() {
        //获取版本号
        mBinding.navigationRoot.tvVersion.text = AppInfoUtils.getVersionName(this)
    }

    /**
     * The level test tab is placed just before the textbook tab and the HSK tab just before the
     * homework tab. For example, [skill, textbook, homework] with both shown becomes [skill,
     * level, textbook, HSK, homework].
     */
    private fun checkBottomTabStatus(showLevelTest:Boolean, showHSKTest: Boolean) {
        handleTabStatus(showLevelTest,
            getString(R.string.level_top_bar_title),
            getString(R.string.bus_tab_textbook),
            "/level_f/level",
            R.drawable.main_ic_level_tab_normal,
            R.drawable.main_ic_level_tab_checked)

        handleTabStatus(showHSKTest,
            getString(R.string.main_tab_exam),
            getString(R.string.bus_str_homework),
            "/hsk_f/hsk",
            R.drawable.main_ic_exam_tab_normal,
            R.drawable.main_ic_exam_tab_checked)

        // Homework is still last after the changes, so in the five-tab example its index becomes
        // 4.
        mCurrentHomeworkIndex = (mNavigationController.itemCount -1)
    }

    @SuppressLint("WrongConstant")
    private fun switchFragment(position :Int) {
        // An index with no fragment is ignored. Otherwise all fragments are hidden and then the
        // chosen one is shown (added first if new), in two separate transactions.
        mFragments.getOrNull(position)?.let {
            hideAllFragments()
            supportFragmentManager.inTransaction {
                ShowFragmentTransaction(it)(this)
            }
        }
    }

    private fun hideAllFragments() {
        // Hides every fragment in one transaction; commit() schedules it rather than running it
        // immediately.
        val transaction = supportFragmentManager.beginTransaction()
        for (index in mFragments.indices) {
            transaction.hide(mFragments[index])
        }
        transaction.commit()
    }

    /**
     * Builds a tab with separate icons for the normal and checked states and shared text colors
     * from resources.
     */
    private  fun newItem(drawable :Int , checkedDrawable :Int ,text :String) :BaseTabItem{
        val normalItemView = NormalItemView(this)
        normalItemView.initialize(drawable,checkedDrawable,text)
        normalItemView.setTextDefaultColor(resColor(R.color.main_tab_text_default))
        normalItemView.setTextCheckedColor(resColor(R.color.main_tab_text_checked))
        return normalItemView
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        //打开抽屉
        LiveEventBus.get("msg_key_open_drawer", NoneParamsMsgEvent::class.java)
            .observe(this, Observer {
                openDrawer()
            })

        LiveEventBus.get("msg_start_invitation", String::class.java)
            .observe(this, Observer {
                openInvitation()
            })

        LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java)
            .observe(this, Observer {
                // Shows the stored nickname, or an empty string if none is stored.
                mBinding.navigationRoot.tvNickName.text = SharedPreferenceStorage.userNickname.orEmpty()
            })

        LiveEventBus.get("main_msg_key_fresh_homework_number_subscript", Int::class.java)
            .observe(this, Observer {
                // Lets other screens update the homework badge count.
                updateHomeworkTabNumber(it)
            })

        //接收到全局配置切换的消息
        LiveEventBus.get("global_msg_config_change", NoneParamsMsgEvent::class.java)
            .observe(this, Observer {
                // A global config change finishes this instance and starts a fresh one, so tabs,
                // strings and fragments are rebuilt.
                finish()
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            })

        LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java)
            .observe(this) {
                // After a VIP status change the drawer is redrawn. If the HSK tab is selected, its
                // fragment is detached and reattached with commitNow, which recreates its view
                // synchronously.
                checkNavView(isLogin())
                Logger.i("_VipStatus-Main", "KEY_VIP_STATUS")
                if (mNavigationController.getItemTitle(
                        mNavigationController.selected
                    ) == getString(R.string.main_tab_exam)
                ) {
                    Logger.i("_VipStatus-Main", "hsk mock refresh")
                    mFragments.getOrNull(mNavigationController.selected)
                        ?.also { fragment ->
                            if (fragment.isAdded) {
                                Logger.i("_VipStatus-Main", "hsk start refresh")
                                supportFragmentManager.beginTransaction()
                                    .detach(fragment)
                                    .attach(fragment)
                                    .commitNow()
                            }
                        }
                }
            }
    }

    private fun openInvitation() {
        // Does nothing when no invitation service is registered.
        val invitationService = TheRouter.get(InvitationRouteService::class.java)
        invitationService?.openInvitation(this)
    }

    private fun updateHomeworkTabNumber(number: Int) {
        // Returns when the tab bar has not been built yet.
        if (!::mNavigationController.isInitialized) {
            return
        }
        // A positive count shows a numbered badge on the homework tab; 0 or less hides it and
        // passes -1 as the number. For example, 3 shows "3" and 0 shows no badge.
        if (number > 0) {
            mNavigationController.setHasMessage(mCurrentHomeworkIndex, true)
            mNavigationController.setMessageNumber(mCurrentHomeworkIndex, number)
        } else {
            mNavigationController.setHasMessage(mCurrentHomeworkIndex, false)
            mNavigationController.setMessageNumber(mCurrentHomeworkIndex, -1)
        }
    }

    /**
     * 打开抽屉
     */
    @SuppressLint("WrongConstant")
    private fun openDrawer() {
        // Opens the drawer only when it is closed, so repeated open events have no effect.
        if (!mBinding.drawerRoot.isDrawerOpen(Gravity.START)) {
            mBinding.drawerRoot.openDrawer(Gravity.START)
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initClickEvent() {
        mBinding.drawerRoot.addDrawerListener(this)
        // The person-center jump is wrapped in ClickProxy and withLogin, and it closes the drawer
        // first.
        mBinding.navigationRoot.userIconCiv.setOnClickListener(ClickProxy({
            withLogin(isSubActivity = false) {
                closeDrawer()
                KRouter.goPersonCenter()
            }
        }))

        mBinding.navigationRoot.apply {
            // The permission, SDK list and info collection links are hidden in overseas regions.
            userPermissionTv.isVisible =!AppConfigManager.region.oversea
            userSdkTv.isVisible = !AppConfigManager.region.oversea
            userInfoCollectTv.isVisible = !AppConfigManager.region.oversea
            userPermissionTv.onClick {
                PolicyActivity.start(this@MainActivity, WebUrls.UserPermissionType)
            }
            userSdkTv.onClick {
                PolicyActivity.start(this@MainActivity, WebUrls.UserSDKListType)
            }
            userInfoCollectTv.onClick {
                PolicyActivity.start(this@MainActivity, WebUrls.UserInfoCollectPolicyType)
            }
            // Most entries only record an action and close the drawer; onDrawerClosed performs the
            // navigation after the drawer has finished closing.
            userAgreementTv.setOnClickListener {
                mSelectItem = ITEM_USER_AGREEMENT
                closeDrawer()
            }
            privacyPolicyTv.setOnClickListener {
                mSelectItem = ITEM_PRIVACY_POLICY
                closeDrawer()
            }
            //版本号
            tvVersion.setOnClickListener {
                // The manual version check is available only in the China region; elsewhere the
                // click does nothing.
                if(AppConfigManager.region == Region.China){
                    checkNewVersion()
                }
            }
            tvEditName.setOnClickListener {
                withLogin(isSubActivity = false){
                    mSelectItem = ITEM_EDIT_NAME
                    closeDrawer()
                }
            }
            //重置密码
            tvResetPsw.setOnClickListener {
                withLogin(isSubActivity = false){
                    mSelectItem = ITEM_RESET_PWD
                    closeDrawer()
                }
            }
            // Logout needs confirmation in a cancelable dialog; logOut runs only from its OK
            // button.
            tvLoginOut.setOnClickListener {
                closeDrawer()
                DialogUtils.showMDDialog(
                    this@MainActivity,
                    R.string.ko_settings_logout_request,
                    R.string.common_ok,
                    canCancelable = true,
                    cancel = R.string.bus_str_cancel,
                    listener = {
                        logOut()
                    } )
            }
            tvMyCard.setOnClickListener {
               mSelectItem = ITEM_GO_ACCOUNT
               closeDrawer()
            }

            tvClearCache.setOnClickListener {
               closeDrawer()
                DialogUtils.showMDDialog(
                    this@MainActivity,
                    R.string.ko_settings_clear_cache_prompt,
                    R.string.common_ok,
                    canCancelable = true,
                    showCancel = true,
                    cancel = R.string.bus_str_cancel,
                    listener = {
                        clearAllCache()
                    } )
            }

            tvFeedback.setOnClickListener {
                mSelectItem = ITEM_FEEDBACK
                closeDrawer()
            }
            tvMyClass.setOnClickListener {
                mSelectItem = ITEM_MY_CLASS
                closeDrawer()
            }
            tvSysLanuage.setOnClickListener {
                mSelectItem = ITEM_SYS_LANGUAGE
                closeDrawer()
            }

            tvAgeStatus.setOnClickListener{
                mSelectItem = ITEM_AGE_STATUS
                closeDrawer()
            }
            tvDeactivateAccount.setOnClickListener {
                mSelectItem = ITEM_DEACTIVATE_ACCOUNT
                closeDrawer()
            }

            // Initial state of the email verification and account deactivation entries;
            // onDrawerOpened refreshes both each time the drawer opens.
            setVerifyEmailState()
            setLogoffState()
            tvBindEmail.onClick {
                AppRouter.navigate("/user/verify/email") {
                    putExtra("send_success", false)
                }
            }

            //邀请入口
            invitationLl.setOnClickListener {
                openInvitation()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun checkNewVersion() {
        // Shows a loading dialog and starts the fetch; the optData observer hides the dialog and
        // evaluates the result.
        mLoadingDialog.showDialog(supportFragmentManager)
        mStartUpViewModel.fetchOptServerData()
    }

    private fun checkIfHasNewVersion(data: LoginOPTServerApiEntity.Data) {
        val versionCode = AppInfoUtils.getVersionInfoInt()
        // Compares the server build number with the installed version number. For example, build
        // 120 against 118 shows the update dialog, while 118 against 118 shows the already-latest
        // toast.
        if (data.build > versionCode) {
            showUpdateDialog(data)
        } else {
            toast(R.string.bus_already_new_ver)
        }
    }

    private fun showUpdateDialog(data: LoginOPTServerApiEntity.Data) {
        mUpdateDialog = ModuleUpdateDialog(this)
        mUpdateDialog?.setUpdateTitleAndContent(getString(R.string.bus_check_update), data.version_desc)
        // The cancel button's visibility is set straight from must_upgrade.
        mUpdateDialog?.setCancelBtnVisible(data.must_upgrade)
        mUpdateDialog?.setOnCancelClickListener {
            mUpdateDialog?.hideDialog()
        }
        mUpdateDialog?.setOnUpdateClickListener {
            // Foreign region users go to the store page; everyone else downloads the APK from
            // download_url.
            if (AppConfigManager.region == Region.Foreign) {
                AppInfoUtils.jumpToGooglePlayStore(this)
                it.dismiss()
            } else {
                mUpdateDialog?.dismiss()
                MainTools.downloadApk(this, data.download_url)
            }
        }
        mUpdateDialog?.showDialog()
    }

    /***
     * 检查Tab展示状态
     */
    private fun handleTabStatus(needShow: Boolean, tabName: String,
                                baseTabString: String, routerPath: String,
                                normalIcon: Int, checkedIcon: Int) {
        // 获取所有Tab项并进行遍历
        var oldIndex = -1
        // Both indices stay -1 when no tab has the matching title.
        var tabStringIndex = -1

        // Finds the index of the anchor tab and of the optional tab by comparing tab titles.
        for (i in 0 until mNavigationController.itemCount) {
            if (mNavigationController.getItemTitle(i) == baseTabString) {
                oldIndex = i
            }
            if (mNavigationController.getItemTitle(i) == tabName) {
                tabStringIndex = i
            }
        }

        // Without the anchor tab there is nowhere to insert, so nothing changes.
        if (oldIndex == -1) {
            return
        }

        // The new tab goes at the anchor's index, which pushes the anchor one place right in both
        // lists. For example, level test inserted at textbook's index 1 moves textbook to 2.
        if (needShow && (tabStringIndex == -1)) {
            mFragments.add(oldIndex,TheRouter.build(routerPath).createFragment()!!)
            mNavigationController.addCustomItem(oldIndex, newItem(normalIcon, checkedIcon, tabName))

        } else if ((needShow.not()) && (tabStringIndex != -1)) {
            mFragments.removeAt(tabStringIndex)
            mNavigationController.removeItem(tabStringIndex)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PhotoFetcher handles the picker result. Its callback gets the local image path, shows
        // the upload loading dialog and starts the avatar upload.
        photoFetcher.onActivityResult(requestCode, resultCode, data, this, { path: String ->
            mLoadingDialog.setLoadingContent(getString(R.string.ko_settings_uploading_avatar))
            mLoadingDialog.show(supportFragmentManager, "loading dialog")
            mViewModel.uploadAvatar(path)
        })
    }

    //处理推送跳转
    private fun checkPushAction() {
        mPushJsonStr = intent.getStringExtra("push_json") ?: ""
        LogFactory.i("qqq", "MainActivity mPushJsonStr====>$mPushJsonStr")
        if(mPushJsonStr.isNotEmpty()) {
            // jump_schema "1" opens the message list, "2" the homework preview, "3" the teacher
            // message detail and "4" the live page; any other value does nothing.
            val pushBean = mPushJsonStr.parseJson(PushJsonData::class.java)
            when(pushBean.jump_schema){
                "1" ->{
                    MsgActivity.startActivity(this)
                }
                "2" ->{
                    mJumpHomeworkService.jumpHomeworkPreviewDetail(pushBean.homework_id,pushBean.message_id)
                }
                "3" ->{
                    TeacherMsgDetailActivity.start(this, pushBean.message_id.toString())
                }
                "4" ->{
                    mJumpLiveService?.jumpLivePage(pushBean.message_id,pushBean.class_id)
                }
                else ->{
                }
            }
        }
    }

    //检查FCMToken
    private fun checkFCMToken() {
        try {
            // Any exception from the token upload is caught and its message shown as a debug
            // toast.
            regionService?.getAndUploadToken { }
        } catch (e: Exception) {
            e.message?.let { debugToast(it) }
        }
    }

    /**
     * 清除所有缓存
     */
    private fun clearAllCache() {
        CacheUtils.clearAllCache(this)
    }

    private fun registerBR() {
        mForcedOfflineReceiver = ForcedOfflineReceiver()
        // The receiver is registered as not exported, so broadcasts sent by other apps are not
        // delivered to it.
        val intentFilter = IntentFilter("com.iflytek.android.clst.forced_offline")
        ContextCompat.registerReceiver(
            this,
            mForcedOfflineReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unRegisterBR() {
        // Each receiver is unregistered only if it was created; on the restore path nothing was
        // registered.
        if (null != mForcedOfflineReceiver) {
            unregisterReceiver(mForcedOfflineReceiver)
        }
        if (null != mActionReceiver) {
            unregisterReceiver(mActionReceiver)
        }
    }

    private fun uploadDeviceInfo() {
        // A one-time background job, enqueued on every normal creation of this screen.
        val request = OneTimeWorkRequest.Builder(DeviceInfoWorker::class.java).build()
        WorkManager.getInstance(this).enqueue(request)
    }

    /**
     * 退出登录
     */
    private fun logOut() {
        sendLogoutAction()
    }

    private fun sendLogoutAction() {
        try {
            // Token deletion errors are caught and shown on the UI thread; the flag reset and
            // logout still run afterwards.
            regionService?.deleteToken()
        } catch (e: Exception) {
            runOnUiThread {
                e.message?.let { debugToast(it) }
            }
        }
        mLevelTestService?.resetDialogFlag()
        UserUtil.logout()
    }

    @Suppress("SetTextI18n")
    @SuppressLint("SetTextI18n")
    fun checkNavView(status: Boolean) {
        //是否处于登录状态
        val showStatus = if (status) View.VISIBLE else View.GONE
        mBinding.navigationRoot.loginOutRoot.visibility = showStatus
        mBinding.navigationRoot.deactivateAccountRoot.visibility = showStatus
        mBinding.navigationRoot.resetPwdRoot.visibility = if (status) View.VISIBLE else View.GONE
        // Shows the stored nickname in the title color when logged in, otherwise the not-logged-in
        // text in the theme color.
        mBinding.navigationRoot.tvNickName.text = if (status) SharedPreferenceStorage.userNickname
        else getString(R.string.main_not_logged_in)
        mBinding.navigationRoot.tvNickName.setTextColor(resColor(
            if (status) {
                R.color.common_title
            } else
                R.color.common_theme
        ))
        //更新头像展示

        mBinding.navigationRoot.userIconCiv.setImageDrawable(resDrawable(R.drawable.main_def_head))
        val avatarImageUrl = if (status) SharedPreferenceStorage.userAvatarUrl.orEmpty() else ""
        if (avatarImageUrl.isNotBlank()) {
            loadImageWithUrl(this,
                avatarImageUrl,
                mBinding.navigationRoot.userIconCiv
            )
        }

        //更新VIP展示状态
        setVipViewState()
    }

    private fun setLogoffState() {
        // Shows deactivation only for logged-in C users. checkNavView sets the same view from
        // login state alone; whichever runs last wins, and onDrawerOpened runs this one when the
        // drawer opens.
        val userType = UserTypes.from(AppSettings.vip_b_c_user)
        val isLogin = UserUtil.isLogin()
        val isBC = (isLogin && userType == UserTypes.CUser)
        mBinding.navigationRoot.deactivateAccountRoot.visibility = if (isBC) View.VISIBLE
        else View.GONE
    }

    private fun setVerifyEmailState() {
        // The verify-email entry appears only when an email is stored, the user is logged in,
        // userEmailAuth is not 1 and the region is Foreign.
        mBinding.navigationRoot.verifyEmailLl.isVisible = AppSettings.userEmail.isNotBlank()
                && UserUtil.isLogin()
                && AppSettings.userEmailAuth != 1
                && AppConfigManager.region == Region.Foreign
    }

    private fun setVipViewState() {
        val vipTv = mBinding.navigationRoot.vipTv
        val vipStatus = VipTypes.from(AppSettings.vip_member_type)
        val userType = UserTypes.from(AppSettings.vip_b_c_user)
        val isLogin = UserUtil.isLogin()
        // The VIP badge is shown only to logged-in C users outside the JpHb region.
        val isBC = (isLogin && userType == UserTypes.CUser)
                && AppConfigManager.config.region != Region.JpHb
        vipTv.visibility = if (isBC) View.VISIBLE else View.GONE
        if (isBC) {
            // Not-VIP users get the default background; ZsVip and Vip use the selected background,
            // and Vip also shows the expiry date formatted yyyy/MM/dd in the device locale.
            when (vipStatus) {
                VipTypes.Not -> {
                    vipTv.setBackgroundResource(R.drawable.main_vip_bg_default)
                    vipTv.setText(R.string.ko_vip_banner_no)
                }
                VipTypes.ZsVip -> {
                    vipTv.setBackgroundResource(R.drawable.main_vip_bg_selected)
                    vipTv.setText(R.string.ko_vip_banner_zs)
                }
                VipTypes.Vip -> {
                    vipTv.setBackgroundResource(R.drawable.main_vip_bg_selected)
                    vipTv.text = string(R.string.ko_vip_banner_normal, SimpleDateFormat("yyyy/MM/dd",
                        Locale.getDefault()).format(AppSettings.vip_expire_time))
                }
            }
            // A click logs the drawer event, then goes to the product page through withLogin.
            vipTv.onClick {
                statistics.logEvent(this@MainActivity, "event_home_drawer_vip_click", mutableMapOf())
                withLogin(isSubActivity = false) {
                    //跳转至VIP页面
                    KRouter.goProductDetailWithType(hskTestMonthlyPaper = "")
                }


            }
        }
    }

    /*
    如果有绑定订单但是未查询过支付结果的订单， 上传检测服务端查询一遍。
     */
    private fun checkPayResult(){
        // Every authorized purchase stored locally is sent to the server for a check. Each gets
        // its own observer, so several successful checks can each show the alert.
        val list = DBUtils.queryPurchaseByAuthorized()
        if (list.isNotEmpty()) {
            for (it in list) {
                val entity = OrderEntity(googleData = it.data, googleSignature = it.signature,
                    googleOrderId = it.orderId)
                val countLiveData = mViewModel.checkPayResult(entity)
                countLiveData.observe(this) { result ->
                    result.success {
                        showPayRemindAlert()
                    }
                }
            }
        }
    }

    fun showPayRemindAlert() {
        // Confirming ends the process with status 1; cancelling only closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(R.string.main_order_check)
            .setPositiveButton(R.string.base_confirm) { _, _ ->
                //退出App
                exitProcess(1)
            }
            .setNegativeButton(R.string.bus_str_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun showLevelTestStartDialog() {
    }
    fun closeDrawer() {
        if (mBinding.drawerRoot.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerRoot.closeDrawer(GravityCompat.START)
        }
    }
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    /**
     * VIP, email verification and deactivation entries are re-evaluated each time the drawer
     * opens, because their settings can change on other screens.
     */
    override fun onDrawerOpened(drawerView: View) {
        setVipViewState()
        setVerifyEmailState()
        setLogoffState()
    }

    override fun onDrawerClosed(drawerView: View) {
        // Runs the action recorded by a drawer click; codes without a branch do nothing and are
        // just cleared.
        when (mSelectItem) {
            ITEM_GO_ACCOUNT -> {
                withLogin {
                    //用户名片页
                    UserCardInfoActivity.startUserCardInfoActivity(this@MainActivity)
                }
            }

            ITEM_USER_AGREEMENT -> {
                PolicyActivity.start(this@MainActivity, WebUrls.UserAgreementType)
            }

            ITEM_PRIVACY_POLICY -> {
                PolicyActivity.start(this@MainActivity, WebUrls.UserPrivacyType)
            }

            ITEM_EDIT_NAME -> {
                //修改用户名
                withLogin {
                    NickNameChangeActivity.startNickNameChangeActivity(this@MainActivity)
                }

            }
            ITEM_DEACTIVATE_ACCOUNT -> {
                AppRouter.navigate("/user/logoff/remind")
            }
            ITEM_RESET_PWD -> {
                //重置密码
                PasswordResetV2Activity.startActivity(this)
            }
            ITEM_FEEDBACK -> {
                //意见反馈
                FeedbackActivity.startActivity(this)
            }

            ITEM_SYS_LANGUAGE -> {
                //语言设置
                LanguageSettingActivity.startActivity(this)
            }
        }
        // Cleared so a later close without a click does not repeat the action.
        mSelectItem = 0
    }

    override fun onDrawerStateChanged(newState: Int) {

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes an open drawer first and does nothing else.
        if (mBinding.drawerRoot.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerRoot.closeDrawer(GravityCompat.START)
            return
        }
        backApp()
    }

    //两次返回间隔内再次按下则回到桌面
    private fun backApp() {
        // A press more than 2000 ms after the last recorded one shows the toast and records the
        // time; a press within that window goes home. For example, presses at 10000 and 11500 send
        // the user home, and a gap of exactly 2000 also does.
        if (System.currentTimeMillis() - mCurrentTime > QUIT_DURATION) {
            toast(R.string.main_android_popup_quitapp)
            mCurrentTime = System.currentTimeMillis()
            return
        }
        backDesktop()
    }

    private fun backDesktop() {
        // Brings the home screen forward instead of finishing this activity, so the app stays in
        // its current state.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receivers and dismisses any update dialog so they are not left attached
        // to a destroyed activity.
        unRegisterBR()
        mUpdateDialog?.dismiss()
    }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = false

    companion object{
        private const val TAB_INIT_INDEX = 0
        private const val TAG = "ELSTMainActivity"
        /**
         * The double-press window for leaving the app, in milliseconds.
         */
        private const val QUIT_DURATION = 2000
        /**
         * Drawer action codes stored in mSelectItem; 0 is kept to mean no action.
         */
        private const val ITEM_EDIT_NAME = 1
        private const val ITEM_RESET_PWD = 2
        private const val ITEM_GO_ACCOUNT = 3
        private const val ITEM_FEEDBACK = 4
        private const val ITEM_MY_CLASS = 5
        private const val ITEM_SYS_LANGUAGE = 6
        private const val ITEM_AGE_STATUS = 7
        private const val ITEM_DEACTIVATE_ACCOUNT = 8
        private const val ITEM_USER_AGREEMENT = 9
        private const val ITEM_PRIVACY_POLICY = 16

        /**
         * Starts this screen with an optional push payload; the default empty string means
         * checkPushAction does no routing.
         */
        fun startMainActivity(activity: Activity, pushJsonStr:String = "") {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("push_json",pushJsonStr)
            activity.startActivity(intent)
        }
    }

}
