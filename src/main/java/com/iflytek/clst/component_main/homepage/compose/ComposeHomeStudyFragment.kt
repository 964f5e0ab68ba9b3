/*
 * Hosts the home study page as Jetpack Compose inside a fragment. All page data comes from one
 * Mavericks view model shared with the host activity and is read through collectAsState.
 * onCreateView composes PageContent3: a header, a billboard view and a two-column lazy grid with
 * pull-to-refresh. PageContent is a second layout: one scrolling column of sections with a
 * billboard alert dialog. In both layouts, event-bus observers tied to the fragment's view
 * lifecycle trigger view-model refreshes. Every exam start goes through startExam, which logs the
 * click and then runs StartExamClick behind withLogin.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.compose.collectAsState
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.CardsSection2
import com.iflytek.clst.component_main.homepage.compose.ui.CultureSection
import com.iflytek.clst.component_main.homepage.compose.ui.Get7DayVipShowHelper
import com.iflytek.clst.component_main.homepage.compose.ui.GrammarSection
import com.iflytek.clst.component_main.homepage.compose.ui.HSKSection
import com.iflytek.clst.component_main.homepage.compose.ui.MessageTipsIcon
import com.iflytek.clst.component_main.homepage.compose.ui.MockTestSection
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.component_main.homepage.compose.ui.PinyinSection
import com.iflytek.clst.component_main.homepage.compose.ui.Section
import com.iflytek.clst.component_main.homepage.compose.ui.StudyToolList
import com.iflytek.clst.component_main.homepage.compose.ui.TodoBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoSection
import com.iflytek.clst.component_main.homepage.compose.util.PinyinDownloadTask
import com.iflytek.clst.component_main.ui.theme.ClstAndroidTheme
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.logger
import com.iflytek.library_business.isVip
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.entity.Billboard
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.services.HomeworkRouteService
import com.iflytek.library_business.services.IAICourseProvider
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.StudentPermissionManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import kotlinx.coroutines.launch

/**
 * Implements MavericksView but redraws through Compose state collection rather than invalidate.
 * Click handlers launch work in the fragment's lifecycleScope, so that work does not depend on the
 * composition staying alive.
 */
class ComposeHomeStudyFragment : Fragment(), MavericksView {

    /**
     * Built on first access rather than at construction, and given this fragment. It is internal
     * so other code in the module can reach it through the fragment.
     */
    internal val examinationHelper by lazyNoLeak { ExaminationHelper(this) }
    /**
     * Scoped to the host activity (the composables use it too: the served mavericks-compose 3.0.3's
     * mavericksActivityViewModel() in a fragment's view gives a new view model of the fragment), and it outlives this fragment.
     */
    internal val vm: HomeStudyViewModel by activityViewModel()

    companion object {

        // Sets no arguments bundle, so an instance made here is the same as the one the framework
        // rebuilds with the no-argument constructor.
        fun newInstance(): ComposeHomeStudyFragment {
            return ComposeHomeStudyFragment()
        }
    }

    internal fun startExam(item: PaperBean) {
        Analysis.logEvent(
            "event_click_class",
            mapOf(
                "module" to "模拟考",
                "name" to item.name,
                "index" to item.seq,
                "id" to item.paperId
            )
        )
        // The exam start is wrapped in a StartExamClick that holds the paper and this fragment,
        // and is handed to withLogin as the block to run.
        withLogin(block = StartExamClick(item, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a bare ComposeView instead of inflating a layout, so no XML is involved.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed. That is
            // the fragment's view lifecycle, the same owner the event-bus observers below are
            // bound to.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ClstAndroidTheme {
                    // The page shown is PageContent3, given startExam as its exam handler.
                    PageContent3(::startExam)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with pauseUserTimeCheck in onPause, so the helper's timing runs only while this
        // fragment is resumed.
        Get7DayVipShowHelper.resumeUserTimeCheck()
        // Runs on every resume, the first one included, so data is reloaded each time the user
        // comes back to this page.
        vm.refreshOnResume()
    }

    override fun onPause() {
        super.onPause()
        // Stops the user-time check started in onResume.
        Get7DayVipShowHelper.pauseUserTimeCheck()
    }

    /**
     * Left empty because the composables collect view-model state themselves and recompose on
     * their own.
     */
    override fun invalidate() {

    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun PageContent(startExamAction: (PaperBean) -> Unit = { _ -> }) {
        val scrollState = rememberScrollState()
        val loading by vm.collectAsState(HomeStudyState::loading)
        val hskLevelName by vm.collectAsState(HomeStudyState::curHskLevelName)
        val hskLevelId by vm.collectAsState(HomeStudyState::curHskLevelId)
        val enableTranslation by vm.collectAsState(HomeStudyState::enableTranslation)
        val enableInvitationCfg by vm.collectAsState(HomeStudyState::enableInvitationCfg)
        // Remembered, so the permission check runs only on first composition. The refresh action
        // gets the state object itself rather than its current value.
        val showExamTab = remember { mutableStateOf(StudentPermissionManager.showExamTab()) }
        val pullRefreshState = rememberPullRefreshState(
            refreshing = loading,
            onRefresh = pullRefreshAction(vm, showExamTab)
        )
        // The provider lookup runs once per composition lifetime. If no IAICourseProvider is
        // registered, the first composition throws IllegalStateException.
        var billboardIaiProvider =
            remember { mutableStateOf(TheRouter.get(IAICourseProvider::class.java) ?: throw IllegalStateException("Not Find Provider")) }
        val showDialog = remember { mutableStateOf(false) }
        val billboardState = remember { mutableStateOf<Billboard?>(null) }
        val vip = remember { isVip() }  //只在首次组合时读取vip状态
        val coroutineScope = rememberCoroutineScope()
        // A requested dialog with no billboard yet makes this pass emit nothing. The page, its
        // effects and the pull-refresh indicator are all skipped until billboardState is set or
        // showDialog is cleared.
        if (showDialog.value && billboardState.value == null) return
        if (showDialog.value) {
            // Null content or title becomes an empty string before being converted to a Spanned
            // and then an AnnotatedString.
            val content = billboardState.value?.content ?: ""
            val contentAnnotated = content.toSpanned().toAnnotatedString()
            val title = billboardState.value?.title ?: ""
            val titleAnnotated = title.toSpanned().toAnnotatedString()
            val negativeButtonText = billboardState.value?.negativeButtonText
            // Back press and outside taps are turned off below, so the dialog closes only through
            // its buttons. The dismiss button exists only when the billboard has negative-button
            // text.
            AlertDialog(
                onDismissRequest = dismissDialogAction(showDialog),
                confirmButton = {
                    pageContentConfirm(coroutineScope, showDialog, billboardState, vm)
                },
                dismissButton = if (negativeButtonText != null) {
                    {
                        pageContentNegativeButton(
                            coroutineScope,
                            showDialog,
                            billboardState,
                            vm,
                            negativeButtonText
                        )
                    }
                } else {
                    null
                },
                title = {
                    pageContentTitle(titleAnnotated)
                },
                text = {
                    pageContentText(contentAnnotated)
                },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            )
        }
        // Keyed on the level id combined with the level name, so the load restarts when the user
        // picks another HSK level. A change in either value cancels the running effect.
        LaunchedEffect(hskLevelId + hskLevelName) {
            pageContentEffect(vm)
        }
        // Keyed on vm, so the observers are registered once per composition. They are bound to the
        // fragment's view lifecycle, not to this composition, and are removed when the view is
        // destroyed.
        LaunchedEffect(vm) {
            // Registered against viewLifecycleOwner, so LiveData removes these observers when the
            // fragment's view is destroyed, whatever happens to this composition.
            LiveEventBus.get("home_mock_test_refresh_event", String::class.java)
                .observe(viewLifecycleOwner, mockTestRefreshObserver(vm))
            LiveEventBus.get("home_grammer_refresh_event", String::class.java)
                .observe(viewLifecycleOwner, grammarRefreshObserver(vm))
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Restarted when the local lifecycle owner changes. pageContentDisposable receives the
        // same state holders the dialog reads, so it can show a billboard from outside the
        // composition.
        DisposableEffect(lifecycleOwner) {
            pageContentDisposable(lifecycleOwner, coroutineScope, vm, showDialog, billboardState)
        }

        Box(
            modifier = Modifier.background(Color(0xFFFAFAFA))
        ) {
            Column(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .verticalScroll(scrollState)
            ) {
                // Reading the scroll value here makes this Column's content recompose on every
                // scroll offset change.
                scrollState.value
                val todoList by vm.collectAsState(HomeStudyState::todoList)
                if (todoList.isNotEmpty()) {
                    TodoSection(
                        todoList,
                        onClicked = { action ->
                            when (action) {
                                ActionType.REFRESH -> {
                                    // Runs in the fragment's lifecycleScope, not the
                                    // composition's, so a refresh continues while the fragment
                                    // lives even if this section leaves the composition.
                                    lifecycleScope.launch {
                                        todoRefreshAction(vm)
                                    }
                                }

                                is ActionType.CLICK -> {
                                    val bean = action.data as TodoBean
                                    Analysis.logEvent2("home_click", mapOf("btn_type" to "todo"))
                                    when (bean.type) {
                                        1 -> {
                                            //作业
                                            Analysis.logEvent(
                                                "stu_homework_click",
                                                mapOf(
                                                    "homework_id" to bean.homeworkId.toString(),
                                                    "homework_type" to "",
                                                    "click_source" to "待办中心"
                                                )
                                            )
                                            // When no HomeworkRouteService is registered, the safe
                                            // call skips routing. The analytics event above has
                                            // still been sent.
                                            TheRouter.get(HomeworkRouteService::class.java)
                                                ?.routeToHomework(
                                                    requireActivity() as AppCompatActivity,
                                                    bean.homeworkId
                                                )
                                        }

                                        2 -> {
                                            //直播课
                                            vm.openLiveLesson(requireContext(), bean)
                                        }

                                        3 -> {
                                            //课堂练习
                                            val activity = activity ?: return@TodoSection
                                            vm.openClassExerciseAsync(
                                                activity,
                                                bean.assignRecordId ?: "",
                                                bean.exerciseId ?: "",
                                                bean.title ?: "",
                                                bean.leftTime
                                            )
                                        }

                                        4 -> {
                                            //模拟考
                                            bean.toExamPaperBean()?.let(startExamAction)
                                        }
                                    }
                                }

                                else -> {}
                            }
                        }
                    )
                } else {
                    Spacer(
                        Modifier
                            .height(27.dp)
                            .fillMaxWidth()
                    )
                }

                // 首页-顶部
                if (enableInvitationCfg) {
                    //邀请处理
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(102.5.dp)
                            .clickable2(onClick = {
                                Analysis.logEvent("event_paid_window_invited_clicked")
                                withLogin {
                                    // Login is required; tourists are let through.
                                    invitedLoginAction(this@ComposeHomeStudyFragment)
                                }
                            })
                    ) {
                        // FillBounds stretches the banner image to the full width and 102.5 dp
                        // height of the clickable box, ignoring aspect ratio.
                        Image(
                            painter = painterResource(id = R.drawable.main_bg_invitation),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // Placed 87.5 dp from the start and 16 dp down, with a further 16 dp
                        // horizontal padding inside a 256×40 dp box. Longer text is cut after two
                        // lines.
                        Text(
                            text = stringResource(id = R.string.main_invitation_menu),
                            modifier = Modifier
                                .padding(start = 87.5.dp, top = 16.dp)
                                .width(256.dp)
                                .height(40.dp)
                                .align(Alignment.CenterStart)
                                .padding(horizontal = 16.dp),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            ),
                            textAlign = TextAlign.Start,
                            maxLines = 2
                        )
                    }
                }
                // The HSK header and mock test card appear only when the student permission check
                // allowed the exam tab at first composition.
                if (showExamTab.value) {
                    Section(
                        hskLevelName,
                        enableInvitationCfg,
                        {
                            // The picker is shown with the child fragment manager, so it belongs
                            // to this fragment.
                            PickLevelFragment.pickLevel(childFragmentManager)
                        },
                        vm.showSwitchToNewButton,
                        switchToNewAction(vm)
                    )
                    // 模拟考
                    val paperData by vm.collectAsState(HomeStudyState::firstPaper)
                    // Without a first paper the mock test section is left out entirely.
                    paperData?.let { paper ->
                        MockTestSection(paper, onClick = { action ->
                            when (action) {
                                is ActionType.VIEWALL -> {
                                    this@Column.logger.i("查看全部")
                                    // "View all" posts the SHOW_ALL_HSK_LIST string on the shared
                                    // bus route, scoped to the fragment's lifecycleScope, instead
                                    // of navigating here.
                                    BusKt.busRoute.getOrCreate(String::class.java)
                                        .post(lifecycleScope, "SHOW_ALL_HSK_LIST")
                                }

                                is ActionType.CLICK -> {
                                    this@Column.logger.i("点击")
                                    // Mock test click data is cast to PaperBean.
                                    val bean = action.data as PaperBean
                                    Analysis.logEvent2("home_click", mapOf("btn_type" to "mock_exam"))
                                    Analysis.logEvent(
                                        "stu_hskExam_indexClick_start",
                                        mapOf(
                                            "name" to bean.name
                                        )
                                    )
                                    // Passed on to startExamAction, so the startExam analytics and
                                    // login gate also apply.
                                    startExamAction(bean)
                                }

                                ActionType.CHANGE -> {
                                    lifecycleScope.launch {
                                        changeRoleAction(vm)
                                    }
                                }

                                else -> {}
                            }
                        })
                    }
                }
                // 基础学习&智能学习
                vm.easyLearnData?.let {
                    // Receives the vip flag captured at first composition, so a change in VIP
                    // status appears only after the page is recomposed from scratch.
                    CardsSection2(vip, it)
                }

                if (showExamTab.value) {
                    // ai语法
                    val grammarData = vm.collectAsState(HomeStudyState::aiCourseBean).value
                    // Shown only when the AI course has at least one lesson. Lesson taps go to
                    // grammarContent with the provider state looked up above.
                    if (grammarData.lessons.isNotEmpty()) {
                        GrammarSection(grammarData) { lesson, position ->
                            grammarContent(
                                this@Column,
                                this@ComposeHomeStudyFragment,
                                billboardIaiProvider,
                                lesson,
                                position
                            )
                        }
                    }


                    // 拼音
                    val pinyinList = vm.collectAsState(HomeStudyState::pyList).value
                    // The mock level comes from AppSettings, not view-model state, so changing it
                    // alone does not recompose this part.
                    val mockLevel = MockLevelTypes.from(AppSettings.mock_level_name)
                    val pyType = vm.collectAsState(HomeStudyState::pyType).value
                    // Pinyin appears only at mock level number 1 with a non-empty list. Pinyin
                    // type "14" gives a 3-column grid, any other type 5 columns.
                    if (pinyinList.isNotEmpty() && mockLevel.levelNumber == 1) {
                        PinyinSection(
                            pyList = pinyinList,
                            columnCount = if (pyType == "14") 3 else 5,
                            onClick = {
                                when (it) {
                                    is ActionType.CLICK -> { //修改拼音汉字语词下标
                                        // An Int payload is an index change and a PinyinResource
                                        // payload starts a download. The two checks are separate,
                                        // so each payload type takes only its own branch.
                                        if (it.data is Int) {
                                           lifecycleScope.launch { pinyinIndexAction(vm, it) }
                                        }
                                        if (it.data is PinyinResource) {
                                            // The download task is built with the host activity as
                                            // AppCompatActivity. pinyinDownloadAction runs in its
                                            // completion callback.
                                            val mActivity = (activity as AppCompatActivity)
                                            PinyinDownloadTask(mActivity).start(it.data) {
                                                pinyinDownloadAction(this@ComposeHomeStudyFragment, it)
                                            }
                                        }
                                    }

                                    else -> {}
                                }
                            }
                        )
                    }
                }

                // 技能提升
                StudyToolList(
                    enableTranslation,
                    false,
                    stringResource(id = R.string.main_home_skillup_title),
                    vm.skillTools
                )

                // Second tool list, using only the translation flag and its default arguments.
                StudyToolList(enableTranslation)

                // 文化
                CultureSection { }
            }
            // Placed after the Column inside the Box, so it draws on top of the content, 54 dp
            // from the top.
            PullRefreshIndicator(
                refreshing = loading,
                state = pullRefreshState,
                modifier = Modifier
                    .padding(top = 54.dp)
                    .align(Alignment.TopCenter)
            )
        }
    }


    /**
     * Layout composed by onCreateView. A fixed header (level picker, VIP icon for non-VIP users,
     * message icon) sits above a two-column lazy grid filled by pageContent3Grid. Pull-to-refresh
     * is attached to the outer Box, and the grid scrolls itself.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun PageContent3(startExamAction: (PaperBean) -> Unit = { _ -> }) {
        // Drives both the pull-refresh state and the indicator below.
        val loading by vm.collectAsState(HomeStudyState::loading)
        val hskLevelName by vm.collectAsState(HomeStudyState::curHskLevelName)
        val hskLevelId by vm.collectAsState(HomeStudyState::curHskLevelId)
        val vip = remember { isVip() }
        val pullRefreshState = rememberPullRefreshState(
            refreshing = loading,
            onRefresh = pullRefreshAction3(vm)
        )
        // Both states belong to this composable. BillsView gets their current values plus setters
        // and a combined action, so changes made there update these states and recompose it.
        val billsVisible = remember { mutableStateOf(false) }
        val billboardState = remember { mutableStateOf<Billboard?>(null) }
        // Same level-keyed reload as in PageContent, through pageContent3Effect.
        LaunchedEffect(hskLevelId + hskLevelName) {
            pageContent3Effect(vm)
        }
        // Same events as in PageContent. The observers follow the fragment's view lifecycle, not
        // this composition.
        LaunchedEffect(vm) {
            // Same two event observers as in PageContent.
            LiveEventBus.get("home_mock_test_refresh_event", String::class.java)
                .observe(viewLifecycleOwner, mockTestRefreshObserver(vm))
            LiveEventBus.get("home_grammer_refresh_event", String::class.java)
                .observe(viewLifecycleOwner, grammarRefreshObserver(vm))
        }
        // Composed before the Box, as a sibling of the page rather than part of the grid.
        BillsView(
            billsVisible.value,
            billsVisibleSetter(billsVisible), vm, billboardState.value,
            billboardSetter(billboardState),
            billsCombinedAction(billsVisible, billboardState)
        )

        // pullRefresh sits on the Box, so the pull gesture comes through the grid's nested
        // scrolling.
        Box(
            modifier = Modifier
                .background(Color(0xFFFAFAFA))
                .pullRefresh(pullRefreshState)
        ) {
            // The Column does not scroll; only the grid below it does, so the header stays fixed.
            Column(modifier = Modifier.fillMaxWidth()
                .fillMaxHeight()) {

                // Header row: 55 dp top inset and 20 dp side insets. Its three children are
                // aligned start, center and end.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 55.dp, end = 20.dp)
                        .fillMaxWidth()
                ) {
                    // Tapping the level name opens the same picker as in PageContent.
                    HSKSection(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .clickable2(onClick = {
                                PickLevelFragment.pickLevel(childFragmentManager)
                            }),
                        text = hskLevelName
                    )
                    // Vip图标
                    if(!vip) {
                        // Shown only when the user was not VIP at first composition. Taps have no
                        // ripple because indication is null.
                        Image(
                            painter = painterResource(id = R.drawable.main_home_header_icon_vip),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(95.dp)
                                .height(38.dp)
                                .padding(start = 15.dp, bottom = 8.dp)
                                .clickable2(indication = null, onClick = {
                                    vipClickAction(this@ComposeHomeStudyFragment)
                                })
                        )
                    }

                    // The unread badge reads vm.hasUnReadMsg directly instead of collecting it
                    // from state.
                    MessageTipsIcon(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable2(onClick = {
                                messageClickAction(this@ComposeHomeStudyFragment)
                            }),
                        showTips = vm.hasUnReadMsg
                    )
                }

                val todoList by vm.collectAsState(HomeStudyState::todoList)
                val lazyGridState = rememberLazyGridState()
                // Two fixed columns with 12 dp between them and 8 dp between rows, inset 15 dp on
                // each side.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 15.dp),
                    state = lazyGridState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 模块列表
                    pageContent3Grid(vm, this@ComposeHomeStudyFragment, startExamAction, vip, todoList)
                }
            }//Column

            // Drawn last in the Box, on top of the grid, 54 dp from the top.
            PullRefreshIndicator(
                refreshing = loading,
                state = pullRefreshState,
                modifier = Modifier
                    .padding(top = 54.dp)
                    .align(Alignment.TopCenter)
            )
        } //Box
    }

}
