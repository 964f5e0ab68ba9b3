/*
 * Shows mock exams under two tabs: tab 0 lists HSK papers in a RecyclerView inside a swipe-refresh
 * layout, and the optional second tab shows teacher-sent exams through a composable in
 * listCompose. currentPageIndex decides which view model loader runs on the bus event, an error
 * retry, a pull-to-refresh, a level change and the first setup. Tapping either kind of item ends
 * in startExam(PaperEntity, ...). That method logs the click, builds QuestionParams and hands them
 * to ExaminationHelper.
 */
package com.iflytek.clst.hsk.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskHomeMockFragmentBinding
import com.iflytek.clst.hsk.databinding.HskHomeMockHeaderItemBinding
import com.iflytek.clst.hsk.databinding.HskHomeMockItemBinding
import com.iflytek.clst.hsk.databinding.HskHomeMockPredicationItemBinding
import com.iflytek.clst.hsk.databinding.HskHomeMockSpecialItemBinding
import com.iflytek.clst.hsk.exam.entity.ExamItem
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.clst.hsk.exam.hsk.HSKLogEvent
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.clst.question.examination.MarkStatusTypes
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.LayoutState
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getString as resString
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.ksf.viewmodel.useViewModel
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.routeTo
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf
import kotlinx.coroutines.launch

class HomeMockFragment : KsfFragment<HskHomeMockFragmentBinding>() {
    /**
     * Zero means the HSK tab and any other value means the teacher tab; it starts at 0 and only
     * onTabSelected changes it.
     */
    private var currentPageIndex = 0

    internal val viewModel by useViewModel<HomeMockViewModel>()

    /**
     * Tab titles, rebuilt in setup; the second title exists only when the teacher list is
     * permitted.
     */
    private val tabs = mutableListOf<String>()

    private val examinationHelper by lazyNoLeak { ExaminationHelper(this) }

    init {
        // Subscribed at construction and scoped to lifecycleScope, so the reload below follows
        // whichever tab is current when the event arrives.
        BusKt.busRoute.getOrCreate(String::class.java).observe(lifecycleScope) {
            //考试状态变化后刷新当前列表
            if (it == "EXAMINATION_STATUS_CHANGED") {
                if (currentPageIndex == 0) viewModel.getPaperList() else viewModel.getTeacherPaperList()
            }
        }
    }

    companion object {
        private const val PLAN_ID = "plan_id"
        private const val CURRENT_LEVEL = "current_level"
        private const val PLAN_NAME = "plan_name"
    }

    private fun KSubTypeSetup<PracticePartType, HskHomeMockSpecialItemBinding>.bindSpecialPracticeItem() {
        bind {
            lifecycleScope.launch {
            }
        }
    }

    override fun setup() {
        val showTch = StudentPermissionManager.showExamListFromTch()
        // Clearing first keeps the titles from doubling if setup runs again on the same fragment.
        tabs.clear()
        tabs.add(resString(R.string.hsk_home_mock_tab_hsk))

        if (showTch) {
            tabs.add(resString(R.string.hsk_home_mock_tab_teacher))
        }

        // The title string is formatted with an empty argument; trim removes whitespace left
        // around the empty placeholder.
        bindingView.tvTitle.text = getString(R.string.hsk_test, "").trim()
        // Saved label shown until mockLevelTypes emits, which replaces it with that level's name
        // resource.
        bindingView.hskSwitch.text = AppSettings.mock_level_name
        // The mock levels of every kind (HSK, HSKK, YCT); the choice reloads this list (REFRESH_HOME_MOCK_LIST).
        bindingView.hskSwitch.setOnClickListener {
            startActivity(Intent(requireContext(), SelectMockLevelActivity::class.java))
        }
        tabs.forEach {
            bindingView.tbExam.addTab(bindingView.tbExam.newTab().setText(it))
        }

        // Removing earlier listeners keeps exactly one handler, so a tab change triggers a single
        // load.
        bindingView.tbExam.clearOnTabSelectedListeners()
        bindingView.tbExam.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    currentPageIndex = position
                    // Emptying the shared dataSet keeps the previous tab's rows from showing while
                    // the new list loads.
                    viewModel.dataSet.submit { clear() }
                    if (tab.position == 0) {
                        bindingView.listCompose.isGone = true
                        bindingView.refreshSrl.isVisible = true
                        // The adapter is registered again on every switch back to tab 0 before the
                        // papers are requested.
                        loadHSKPaperPage()
                        viewModel.getPaperList()
                    } else {
                        bindingView.listCompose.isVisible = true
                        bindingView.refreshSrl.isGone = true
                        // The composable is given refreshTime, presumably to notice reloads, and
                        // routes taps into startExam(ExamItem).
                        bindingView.listCompose.setContent {
                            TeacherSendExamList(viewModel.refreshTime) { startExam(it) }
                        }
                        viewModel.getTeacherPaperList()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // If this tab is already the selected one, TabLayout reports a reselection, which is
        // ignored here; the block at the end of setup therefore does the first load.
        bindingView.tbExam.selectTab(bindingView.tbExam.getTabAt(currentPageIndex))
        // The error retry repeats the tab-dependent load but relies on an adapter attached earlier
        // rather than calling loadHSKPaperPage.
        bindingView.stateLayout.setStateCallback(LayoutState.Error) {
            if (currentPageIndex == 0) {
                bindingView.listCompose.isGone = true
                bindingView.refreshSrl.isVisible = true
                viewModel.getPaperList()
            } else {
                bindingView.listCompose.isVisible = true
                bindingView.refreshSrl.isGone = true
                bindingView.listCompose.setContent {
                    TeacherSendExamList(viewModel.refreshTime) { startExam(it) }
                }
                viewModel.getTeacherPaperList()
            }
        }
        bindingView.refreshSrl.setColorSchemeColors(getColor(R.color.color_primary))
        // The refresh layout is visible only on tab 0, yet the listener still branches on the
        // current tab.
        bindingView.refreshSrl.setOnRefreshListener {
            if (currentPageIndex == 0) {
                viewModel.getPaperList()
            } else {
                viewModel.getTeacherPaperList()
            }
        }

        viewModel.paperListLoadState.onState(lifecycleScope) {
            // stateLayout mirrors the load state, and the spinner stops once the state reports
            // complete.
            bindingView.stateLayout.onAsync(it)
            if (it.complete) {
                bindingView.refreshSrl.isRefreshing = false
            }
        }
        // A new level renames the switch and reloads the current tab; startExam also reads this
        // value as its default level.
        viewModel.mockLevelTypes.onState(lifecycleScope) {
            bindingView.hskSwitch.text = resString(it.name)
            if (currentPageIndex == 0) {
                bindingView.listCompose.isGone = true
                bindingView.refreshSrl.isVisible = true
                loadHSKPaperPage()
                viewModel.getPaperList()
            } else {
                bindingView.listCompose.isVisible = true
                bindingView.refreshSrl.isGone = true
                bindingView.listCompose.setContent {
                    TeacherSendExamList(viewModel.refreshTime) { startExam(it) }
                }
                viewModel.getTeacherPaperList()
            }
        }
        viewModel.emptyState.onState(lifecycleScope) {
            bindingView.contentRv.isVisible = !it
            bindingView.clEmptyView.isVisible = it
            if (it) {
                // Bringing the empty view to the front draws it above sibling views that overlap
                // it.
                bindingView.clEmptyView.bringToFront()
            }
        }
        // First load for whichever tab currentPageIndex points at.
        if (currentPageIndex == 0) {
            bindingView.listCompose.isGone = true
            bindingView.refreshSrl.isVisible = true
            loadHSKPaperPage()
            viewModel.getPaperList()
        } else {
            bindingView.listCompose.isVisible = true
            bindingView.refreshSrl.isGone = true
            bindingView.listCompose.setContent {
                TeacherSendExamList(viewModel.refreshTime) { startExam(it) }
            }
            viewModel.getTeacherPaperList()
        }
    }

    /**
     * Builds three view types, one per item class (HeaderSpace, PredicationType, PaperEntity), and
     * maps each class to its type in classViewTypeRegistry so dataSet items find their binding. It
     * attaches everything to contentRv with a vertical LinearLayoutManager. Only paper rows are
     * clickable.
     */
    private fun loadHSKPaperPage() {
        setupAdapter {
            val headerType = viewTypeOf()
            classViewTypeRegistry.put(HeaderSpace::class.java, headerType)
            val headerSetup = KSubTypeSetup<HeaderSpace, HskHomeMockHeaderItemBinding>(HskHomeMockHeaderItemBinding::class.java)
            // The header binds no data.
            headerSetup.bind { }
            addTypeInternal(headerSetup.build(), headerType)

            val predicationType = viewTypeOf()
            classViewTypeRegistry.put(PredicationType::class.java, predicationType)
            val predicationSetup = KSubTypeSetup<PredicationType, HskHomeMockPredicationItemBinding>(HskHomeMockPredicationItemBinding::class.java)
            // A new binder bound to this fragment is created on each bind and applied to the
            // current row.
            predicationSetup.bind { PredicationIntroBinder(this@HomeMockFragment)(this) }
            addTypeInternal(predicationSetup.build(), predicationType)

            val paperType = viewTypeOf()
            classViewTypeRegistry.put(PaperEntity::class.java, paperType)
            val paperSetup = KSubTypeSetup<PaperEntity, HskHomeMockItemBinding>(HskHomeMockItemBinding::class.java)
            paperSetup.bind {
                PaperItemBinder(this@HomeMockFragment)(this)
                binding.root.setOnClickListener { startExam(item) }
            }
            addTypeInternal(paperSetup.build(), paperType)

            attachTo(viewModel.dataSet, bindingView.contentRv, LinearLayoutManager(ctx.context))
        }
    }

    /**
     * Requires login and then converts a teacher-sent ExamItem into a PaperEntity by position.
     * score fills two consecutive slots, emulate_paper_status fills two, three count slots are 0
     * and the saved level name fills one slot. The item's own level_name is forwarded so the exam
     * level comes from the item, not from the current selection.
     */
    internal fun startExam(item: ExamItem) {
        withLogin {
            startExam(PaperEntity(
                item.paper_id,
                item.level_id,
                null,
                item.paper_name_trans,
                item.score_full,
                null,
                null,
                AppSettings.mock_level_name,
                item.score,
                item.score,
                item.resource_url,
                item.version,
                item.exam_duration,
                item.emulate_paper_status,
                item.emulate_paper_status,
                0,
                0,
                0,
                item.examination_id_str,
                item.id,
            ),
                if (item.isOnlineExam){
                    // Online teacher exams get their own logic type; all others use
                    // MockTeacherSimulate.
                    LogicTypes.MockTeacherSimulateOnline
                } else{
                    LogicTypes.MockTeacherSimulate
                },
                item.level_name
            )
        }
    }

    /**
     * HSK rows call this without currentLogic or levelTypeName, so they get MockSimulate and the
     * level chosen in the view model.
     */
    internal fun startExam(item: PaperEntity, currentLogic: LogicTypes? = null, levelTypeName: String? = null) {
        val plid = item.examination_id
        val assignId = item.assignmentId

        val psType = ExaminationHelper.PaperStatusTypes.from(item.emulatePaperStatus)

        // The log label is "查看报告" (view report) for Correcting or Done papers and "去作答" (go
        // answer) for all other statuses.
        HSKLogEvent.postEventMockExamClick("${item.paperId}",
            if (psType == ExaminationHelper.PaperStatusTypes.Correcting || psType == ExaminationHelper.PaperStatusTypes.Done) {
                "查看报告"
            } else {
                "去作答"
            }
        )
        // For example, a teacher item with level_name set uses that name, while an HSK row falls
        // back to the type of viewModel.mockLevelTypes.value.
        val fixLevelTypes = MockLevelTypes.from(levelTypeName ?: viewModel.mockLevelTypes.value.type)

        // Nullable fields get defaults: a null title or resource URL becomes an empty string, and
        // a version such as "12" becomes 12 while a non-numeric one becomes 0.
        val qp = QuestionParams(
            //逻辑
            (currentLogic ?: LogicTypes.MockSimulate).type,
            SceneTypes.UnKnow.type,
            mockLevelType = fixLevelTypes.type,
            mockType = fixLevelTypes.mockType.type,
            //套卷ID
            paperId = "${item.paperId}",
            //时长
            takeTestTime = item.timeFull,
            emulatePaperStatus = item.emulatePaperStatus.toString(),
            assignmentId = assignId,
            examinationId = plid,
            paperTitle = item.nameInLang.orEmpty(),
            markStatus = MarkStatusTypes.None.type,
            resourceUrl = item.resourceUrl ?: "",
            resourceVersion = item.version.toIntOrNull() ?: 0,
        )

        // The completion callback is left empty; this fragment reloads lists only through the bus
        // event, tab, refresh, retry and level paths above.
        examinationHelper.startExamination(qp) { }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): HskHomeMockFragmentBinding {
        // Inflated without attaching, because the fragment attaches the returned view itself.
        return HskHomeMockFragmentBinding.inflate(inflater, container, false)
    }
}
