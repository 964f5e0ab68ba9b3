/*
 * Hosts the bottom-tab home screen: a ViewPager2 whose pages are built lazily from a
 * permission-filtered list of TabItem entries, with a TabLayout driving which page shows. On each
 * resume a TaskKt queue is started with CheckUserTask and SetupHomepage, and SetupHomepage
 * rebuilds the tabs through setHomepageTabs. The same rebuild also runs on VIP-success events and
 * on some String bus messages, and some of those messages restart the activity as well. The tabs
 * list is shared state: the pager adapter, the tab strip and the bus handlers that jump to a tab
 * by its title resource all index into it, so they assume it matches what is on screen. The
 * selected position is saved in AppSettings.homePageTabIndex and clicked again during setup.
 */
package com.iflytek.clst.component_main.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainHomeTabItemBinding
import com.iflytek.clst.component_main.databinding.MainHomepageActivityBinding
import com.iflytek.clst.component_main.homepage.compose.ComposeHomeStudyFragment
import com.iflytek.clst.component_main.homepage.compose.ui.Get7DayVipDialog
import com.iflytek.clst.component_main.homepage.compose.ui.Get7DayVipShowHelper
import com.iflytek.clst.component_main.homepage.compose.ui.GetFreeVipShowHelper
import com.iflytek.ksf.component.BackAppToDesktop
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.component.TaskKt
import com.iflytek.ksf.component.logger
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.ksf.view.DestroyListener
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.analysis.logError
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.linkToVipStatus
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioPlayModule
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.route.service.RewardAdsService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.services.INotificationService
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.clst.component_main.main.EngineConfigResultHandler
import com.iflytek.clst.component_main.main.MainRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Describe:首页
 */
class HomepageActivity : KsfActivity<MainHomepageActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
        super.onCreate(savedInstanceState)
        // Safe call: when no RewardAdsService is registered with TheRouter, preloading is skipped.
        TheRouter.get(RewardAdsService::class.java)?.preLoad()
        // The saved index is passed as a lambda, so it is read whenever linkToVipStatus invokes
        // it, not once here.
        linkToVipStatus({ AppSettings.homePageTabIndex }) {
            lifecycleScope.launch {
                restoreHomeTab(it, this@HomepageActivity)
            }
        }
        Get7DayVipShowHelper.initStartTime()
        // Removed again in onDestroy; the listener launches work in this activity's
        // lifecycleScope.
        ActivityStack.addDestroyListener(flutterActivityDestroyListener)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater): MainHomepageActivityBinding {
        return MainHomepageActivityBinding.inflate(inflater)
    }

    /**
     * Rebuilt by innerSetHomepageTabs, and positions in the TabLayout and ViewPager2 equal indices
     * here. The bus handlers depend on this when they look up a tab by its title.
     */
    val tabs = mutableListOf<TabItem>()

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the back key does not finish this activity by
        // default.
        BackAppToDesktop.onBackPressed(com.iflytek.ksf.component.getString(R.string.main_android_popup_quitapp))
    }

    /**
     * Lazy, so one TaskKt holding CheckUserTask and then SetupHomepage (in that order) is built on
     * first use and reused on every resume.
     */
    private val task by lazy {
        TaskKt(this).apply {
            addTask(CheckUserTask())
            addTask(SetupHomepage(this@HomepageActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because task is lazy, touching it here creates the queue even if onResume never ran.
        task.shutdown()
        ActivityStack.removeDestroyListener(flutterActivityDestroyListener)
        logger.e("Homepage Destroy ${1} 次")
    }

    override fun onResume() {
        super.onResume()
        AudioPlayManager.setCurrentUseModule(AudioPlayModule.AudioMain)
        logger.e("Homepage Resume ${1} 次 ${this.isFinishing} ${this.isDestroyed}")
        UserUtil.checkToLogin()
        // Runs once the lifecycle is at least CREATED; the user id is refreshed before every
        // start, so each run carries the current account.
        lifecycleScope.launchWhenCreated {
            task.userId = AppSettings.userId
            task.start()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logger.e("Homepage OnNewIntent 1 次")
        UserUtil.checkToLogin()
        // A caller that delivers a new intent to this instance can force the login screen by
        // setting key_need_login to true.
        if (intent.getBooleanExtra("key_need_login", false)) {
            KRouter.goLogin()
        }
    }

    override fun setup() {
        immersion {
            titleBar(bindingView.backgroundView)
        }
        // The evaluation engine's address, stored for this home's pages as the other homes store it.
        lifecycleScope.launch { EngineConfigResultHandler(MainRepository().getEngineConfig()) }
        Analysis.logEvent("user-active")
        // Four separate observers share this String channel, and each one acts only on its own
        // message values.
        BusKt.busRoute.getOrCreate(String::class.java).observe(lifecycleScope) {
            when (it) {
                "PERMISSION_CHANGED", "LANGUAGE_CHANGED" -> {
                    logger.e("接收到权限改变事件")
                    // Starts a new HomepageActivity and also rebuilds the tabs of this instance.
                    startActivity(Intent(this@HomepageActivity, HomepageActivity::class.java))
                    setHomepageTabs()
                }
            }
        }

        BusKt.busRoute.getOrCreate(String::class.java).observe(lifecycleScope) {
            when (it) {
                "SHOW_ALL_HSK_LIST" -> {
                    // The tab switch is tried only when the mock module is permitted; if no tab
                    // has that title, nothing happens.
                    if (StudentPermissionManager.hasMockModule()) {
                        var index = tabs.indexOfFirst {
                            return@indexOfFirst it.title == R.string.main_home_tab_mock
                        }
                        if (index >= 0) {
                            // Clicking the tab view goes through TabLayout selection, so the
                            // listener below moves the pager and saves the index, with no direct
                            // pager call needed.
                            bindingView.tabTl.getTabAt(index)?.view?.performClick()
                            return@observe
                        }
                    }
                }
            }
        }

        BusKt.busRoute.getOrCreate(String::class.java).observe(lifecycleScope) {
            when (it) {
                "SELECT_TO_HOME_TAB" -> {
                    if (StudentPermissionManager.showHomeTab()) {
                        var index = tabs.indexOfFirst {
                            return@indexOfFirst it.title == R.string.main_tab_home
                        }
                        if (index >= 0) {
                            bindingView.tabTl.getTabAt(index)?.view?.performClick()
                            return@observe
                        }
                    }
                }
            }
        }

        BusKt.busRoute.getOrCreate(String::class.java).observe(lifecycleScope) {
            when (it) {
                "SHOW_ALL_TEXT_BOOK_LIST" -> {
                    // No permission check here: when no tab has this title, indexOfFirst returns
                    // -1 and the message is ignored.
                    var index = tabs.indexOfFirst {
                        return@indexOfFirst it.title == R.string.bus_tab_textbook
                    }
                    if (index >= 0) {
                        bindingView.tabTl.getTabAt(index)?.view?.performClick()
                        return@observe
                    }
                }
            }
        }

        // getTabAt returns null when the saved index is beyond the current tab count, and then
        // nothing is clicked.
        bindingView.tabTl.getTabAt(AppSettings.homePageTabIndex)?.view?.performClick()
        lifecycleScope.launch {
            homepageSetupRoutine()
        }

        // Tab visibility depends on permissions, so a VIP change rebuilds the whole tab list.
        LiveEventBus.get("KEY_VIP_SUCCESS", NoneParamsMsgEvent::class.java).observe(this) {
            setHomepageTabs()
        }

        val notificationService = TheRouter.get(INotificationService::class.java)
        // Null when no INotificationService is registered, in which case nothing is started.
        notificationService?.start()

        LiveEventBus
            .get("global_msg_config_change",NoneParamsMsgEvent::class.java)
            .observe(this){
                // Finishes this instance and opens a new one, which goes through setup again.
                finish()
                startActivity(Intent(this, HomepageActivity::class.java))
            }
    }

    private fun setHomepageTabs(){
        // If the rebuild throws, the error is logged and reported, and the activity restarts
        // itself.
        try {
            innerSetHomepageTabs()
        } catch (e: Exception) {
            logger.e("innerSetHomepageTabs failed:$e")
            Analysis.logError(e)
            finish()
            startActivity(Intent(this@HomepageActivity, HomepageActivity::class.java))
        }
    }

    private fun innerSetHomepageTabs() {
        // Cleared first so that repeated calls replace the tabs instead of appending to them.
        tabs.clear()
        if (UserUtil.isLogin()){
            statistics.logEvent(this,"event_home_visit_login", mutableMapOf())
        }else{
            statistics.logEvent(this,"event_home_visit_notlogin", mutableMapOf())
        }

        // 根据权限来向tab添加
        // 首页
        if (StudentPermissionManager.showHomeTab()) {
            // Each factory runs only when the adapter first asks for that tab's fragment. Its
            // home_click event is therefore logged once per TabItem, not on every selection.
            tabs.add(
                TabItem(
                    R.string.main_tab_home, R.drawable.main_tab_home, factory = {
                        homeAnalysis(mapOf("btn_type" to "bar_home"))
                        ComposeHomeStudyFragment.newInstance()
                    }
                )
            )
        }
        // 作业
        if (StudentPermissionManager.showHomeworkTab()) {
            tabs.add(
                TabItem(R.string.bus_str_homework, R.drawable.main_tab_homework, factory = {
                    homeAnalysis(mapOf("btn_type" to "bar_assignment"))
                    TheRouter.build("/ko_f/homework").createFragment() as? Fragment ?: error("Not Find Fragment")
                })
            )
        }
        // 考试
        if (StudentPermissionManager.showExamTab()) {
            tabs.add(
                TabItem(
                    R.string.main_home_tab_mock,
                    R.drawable.main_tab_test,
                    factory = {
                        homeAnalysis(mapOf("btn_type" to "bar_test"))
                        TheRouter.build("/hsk/fragment/mock_home_fragment").createFragment() as? Fragment ?: error("Not Find Fragment")
                    }
                )
            )
        }
        // AI助手
        if (StudentPermissionManager.showAiQATab()) {
            // Only a placeholder page; the "ai_chat" tag makes the selection listener open a
            // Flutter page instead.
            tabs.add(
                TabItem(
                    R.string.main_tab_ai_qa, R.drawable.main_tab_icon_ai_qa, "ai_chat",
                    factory = {
                        PlaceHolder.newInstance()
                    }
                )
            )
        }
        // 我的
        if (StudentPermissionManager.showMineTab()) {
            tabs.add(
                TabItem(
                    R.string.ko_main_tab_cloud_mine, R.drawable.ic_home_me,
                    factory = {
                        homeAnalysis(mapOf("learning_type" to "bar_my_page"))
                        TheRouter.build("/ko_f/mine").createFragment() as? Fragment ?: error("Not Find Fragment")
                    }
                )
            )
        }

        // 更新ViewPage
        bindingView.viewpagerContent.apply {
            // At most five tabs can be added, so a limit of 5 keeps every created page alive; with
            // swiping turned off, pages change only through tab selection.
            offscreenPageLimit = 5
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@HomepageActivity) {
                // Reads tabs live, and obtainFragment caches per TabItem, so asking for a position
                // again returns the same fragment.
                override fun getItemCount(): Int = tabs.size

                override fun createFragment(position: Int): Fragment = tabs[position].obtainFragment()
            }
        }

        bindingView.tabTl.removeAllTabs()
        tabs.forEach {
            val binding = MainHomeTabItemBinding.inflate(layoutInflater)
            // A custom view per tab; the listener toggles its isSelected flag for the selected
            // look.
            binding.iconIv.setImageResource(it.icon)
            binding.titleTv.setText(it.title)
            bindingView.tabTl.addTab(
                bindingView.tabTl.newTab().setCustomView(binding.root).setTag(it.placeHolder)
            )
        }
        bindingView.tabTl.clearOnTabSelectedListeners()
        // The AI tab opens a Flutter page and selection goes back to the previous tab
        var old: TabLayout.Tab? = bindingView.tabTl.getTabAt(0)
        bindingView.tabTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                UserUtil.checkToLogin()
                if (tab?.tag == "ai_chat") {
                    RouterKt.pushFlutter("/ai-chat/index") {
                        putString("level", AppSettings.mock_level_name.replace("HSK", ""))
                    }
                    // This re-enters onTabSelected with the old tab, which then moves the pager
                    // and saves the index. Example: with tabs [Home, Homework, AI, Mine], clicking
                    // AI while on Homework pushes the Flutter page and leaves position 1 selected.
                    bindingView.tabTl.selectTab(old, true)
                    return
                } else {
                    old = tab
                }

                bindingView.viewpagerContent.setCurrentItem(tab?.position ?: 0, false)
                tab?.customView?.isSelected = true
                // Saved so the next setup clicks this same tab again.
                AppSettings.homePageTabIndex = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 显示免费加入会员对话框 && 弹出7日vip对话框
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            GetFreeVipShowHelper.checkIfNeedShowDialog(supportFragmentManager)
            delay(1000)
            Get7DayVipShowHelper.startUserTimeCheck(lifecycleScope) {
                val get7DayVipDialog = Get7DayVipDialog()
                get7DayVipDialog.arguments = Bundle().apply {
                    putString("url", it.url)
                }
                get7DayVipDialog.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * The title resource also serves as the tab's identity in bus lookups, and placeHolder becomes
     * the tab's tag.
     */
    data class TabItem(
        val title: Int,
        val icon: Int,
        val placeHolder: String = "",
        val factory: () -> Fragment = {
            PlaceHolder.newInstance()
        },

        ) {
        private var fragment: Fragment? = null

        // Memoized: the first call runs the factory and later calls return that instance. The
        // fragment field lives in the class body, so equals, hashCode and copy ignore it.
        fun obtainFragment(): Fragment {
            return fragment ?: factory().also {
                fragment = it
            }
        }
    }

    /**
     * An empty fragment, used as the default page and for the AI tab.
     */
    class PlaceHolder : Fragment() {
        companion object {
            fun newInstance() = PlaceHolder()
        }
    }

    fun homeAnalysis(params: Map<String, String>) {
        Analysis.logEvent("home_click", params)
    }

    class CheckUserTask : TaskKt.Task {
        override fun strategy(): TaskKt.Strategy {
            return TaskKt.Strategy.WithDevice(true) // 跟随设备
        }

        /**
         * If no IUserService is registered, error throws. With incomplete user info the task shuts
         * down the whole queue and returns None instead of Done.
         */
        override suspend fun resume(taskKt: TaskKt): TaskKt.TaskResult {
            val userService = TheRouter.get(IUserService::class.java)
                ?: error("Not Find Provider")
            return if (!userService.checkUserInfoCompletedResult()) {
                taskKt.shutdown()
                TaskKt.TaskResult.None
            } else {
                TaskKt.TaskResult.Done
            }
        }
    }

    /**
     * Holds the activity; the task lives in the activity's TaskKt, which is shut down in
     * onDestroy.
     */
    class SetupHomepage(val activity: HomepageActivity) : TaskKt.Task {
        override fun strategy(): TaskKt.Strategy {
            return TaskKt.Strategy.WithApp(true)
        }

        override suspend fun resume(taskKt: TaskKt): TaskKt.TaskResult {
            activity.setHomepageTabs()
            return TaskKt.TaskResult.Done
        }
    }

    private val flutterActivityDestroyListener = object : DestroyListener {
        override fun onDestroy(activity: Activity) {
            // shortClassName keeps the full class name when the class is outside the app's
            // package, which is why a fully qualified name is compared here; the follow-up then
            // runs on the IO dispatcher.
            if (activity.componentName.shortClassName == "com.iflytek.clst.user.invitation.InvitationActivity") {
                lifecycleScope.launch(Dispatchers.IO) {
                    onInvitationExited()
                }
            }
        }
    }
}
