/*
 * Shows the study report for an AI course: a top bar with a title and an optional redo button,
 * then a list that is built once the report view model publishes its questions. Two lazily created
 * view models read the same intent extras. One supplies the report parameters, the question list
 * and the dataset the list is attached to. The other fetches lesson details when a lesson is
 * replayed or its introduction video is opened. A replay runs from the loading dialog to the
 * lesson detail fetch, then the grammar resource download, then the video screen; audio player
 * changes are forwarded as messages to the list item whose id matches the player's tag.
 */
package com.iflytek.clst.component_aicourse

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_aicourse.api.GrammarResource
import com.iflytek.clst.component_aicourse.databinding.AcReportLayoutBinding
import com.iflytek.clst.component_aicourse.databinding.AcReportLessonSectionBinding
import com.iflytek.clst.component_aicourse.databinding.AcReportTestingHeaderBinding
import com.iflytek.clst.component_aicourse.main.AICourseViewModel
import com.iflytek.clst.component_aicourse.main.dialog.IntroductionDialog
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonVideoActivity
import com.iflytek.clst.component_aicourse.task.GrammarResourceDownloadTask
import com.iflytek.clst.component_aicourse.utils.OpenAnswerUtil
import com.iflytek.clst.component_aicourse.utils.getGrammarResourceCode
import com.iflytek.clst.question.AdapterWidgets
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.updateAnim
import com.iflytek.ksf.component.getString as getResourceString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_business.widget.exoplayer.VideoParams
import com.telvarix.kadapter.KModel
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.component.KExpandComponent
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class AIReportActivity : KsfActivity<AcReportLayoutBinding>() {

    /**
     * Shown before each lesson detail fetch and dismissed on whatever result arrives.
     */
    private val mLoadingDialog: CommonLoadingDialog by lazy { CommonLoadingDialog() }

    /**
     * Created on first access from the intent extras, and added as a lifecycle observer only if it
     * implements LifecycleObserver.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(AIReportViewModel::class.java).apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }
    /**
     * Built the same way as viewModel and used here only to fetch lesson detail data.
     */
    private val acViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras)).get(AICourseViewModel::class.java).apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }

    /**
     * Passed to the adapter as an extra; its player state is observed so updateAnim can refresh
     * the playback animation.
     */
    val controller = QuestionController(this).apply {
        player.state.observe(this@AIReportActivity) {
            updateAnim(player, it)
        }
    }

    /**
     * Runs during construction, so the audio manager is attached and observed before setup runs.
     */
    init {
        AudioPlayManager.attach(this)
        // Notify the item tagged as currently playing so it refreshes its player state
        AudioPlayManager.state.observe(this) {
            // A tag that is not a KModel is compared as null instead of as an id.
            val index = viewModel.dataSet.snapshot().indexOfFirst { it.id == AudioPlayManager.tag.let { model -> if (model is KModel) model.id else null } }
            // An index of -1 means no item in the current snapshot carries the tag, so nothing is
            // posted.
            if (index >= 0) {
                // getOrNull yields null if the index no longer exists when submit runs, and then
                // no message is posted.
                viewModel.dataSet.submit { getOrNull(index)?.postMsg("player_state_changed") }
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater): AcReportLayoutBinding {
        return AcReportLayoutBinding.inflate(inflater)
    }

    @SuppressLint("SetTextI18n")
    override fun setup() {
        bindingView.topBar.run {
            this@AIReportActivity.immersion { titleBar(root) }
            // Only the testing, recommend and practice logic types get the report title; every
            // other type gets a blank title.
            topTitleTv.text =
                if (viewModel.logicType == LogicTypes.AICourseTesting || viewModel.logicType == LogicTypes.AICourseRecommend || viewModel.logicType == LogicTypes.AICoursePractice
                ) getString(R.string.su_str_study_report_title)
                else ""

            backIv.onClick { onBack() }

            menuTv.text = R.string.bus_result_button_repeat.getResourceString()
            menuTv.onClick {

                // Redo reloads the lesson from params with isDialog false, which opens the lesson
                // video screen and finishes this one.
                fetchLessonResource(viewModel.params.lessonId.toInt())
            }
            // Hidden by default and shown only for practice reports whose params set showRedo.
            menuTv.visibility = View.GONE
            if (viewModel.logicType == LogicTypes.AICoursePractice&&viewModel.params.showRedo) {
                menuTv.visibility = View.VISIBLE
            }
        }
        // The loading state stays visible until questionList emits.
        bindingView.stateView.showLoading()
        viewModel.questionList.observe(this) { questionList ->
            if (questionList.isEmpty()) {
                bindingView.stateView.visibility = View.VISIBLE
                bindingView.stateView.showError()
                return@observe
            }
            bindingView.stateView.visibility = View.GONE
            // Registers a layout for each item kind (the statistic header, lesson sections,
            // question headers, groups and every question type in the list), then attaches the
            // adapter to the view model's dataset.
            setupAdapter {
                addExtra(controller)
                // viewTypeOf allocates a view type id, and storing it under the model class maps
                // TestingStatistic items to this header layout.
                viewTypeOf().also { classViewTypeRegistry[TestingStatistic::class.java] = it }.let {
                    KSubTypeSetup<TestingStatistic, AcReportTestingHeaderBinding>(AcReportTestingHeaderBinding::class.java)
                        .bind {
                            binding.learnedCountTv.text = item.log.lesson_num.toString()
                            binding.notControlCountTv.text = item.log.weakness_num.toString()
                            binding.ratingBar.rating = item.log.evaluation_star
                            binding.recommendBtn.onClick {
                                // Opens recommended practice for this course and passes whether a
                                // recommendation is still unanswered.
                                OpenAnswerUtil.openAnswerWithRestartCheck(
                                    ctx.context,
                                    item.log.is_unanswered_recommend,
                                    LogicTypes.AICourseRecommend.type,
                                    viewModel.params.courseId.toInt(),
                                    {
                                        updateData { }
                                    }
                                )
                            }
                        }
                        .build().let { subType ->
                            addTypeInternal(subType, it)
                        }
                }
                viewTypeOf().also { classViewTypeRegistry[ReportExpandSection::class.java] = it }.let {
                    KSubTypeSetup<ReportExpandSection, AcReportLessonSectionBinding>(AcReportLessonSectionBinding::class.java)
                        .bind {
                            // The expand state for each model is held by the KExpandComponent that
                            // is added to this adapter further down.
                            val expandComponent = KExpandComponent.of(this)
                            // A score above 80 shows the pass icon: 81 passes, while 80 shows
                            // no-pass.
                            binding.stateIv.setImageResource(if (item.score > 80) R.drawable.ac_course_pass else R.drawable.ac_course_nopass)
                            binding.titleTv.text = item.title
                            // Set again on every bind so recycled views match the expand state;
                            // 180 degrees marks an expanded section.
                            binding.expandIv.rotation = if (expandComponent.isExpand(model)) 180F else 0F
                            binding.ratingBar.rating = item.starCount
                            binding.expandIv.onClick {
                                // The section's questions are handed to the component as the
                                // children to show or hide.
                                expandComponent.toggle(model, item.questions)
                                // Read after the toggle, so the arrow animates over 200 ms to the
                                // new state.
                                val expand = if (expandComponent.isExpand(model)) 180F else 0F
                                binding.expandIv.animate().setDuration(200).rotation(expand).start()
                            }
                            // The video button appears only on testing reports.
                            binding.videoIv.visibility = if (viewModel.logicType == LogicTypes.AICourseTesting) View.VISIBLE else View.GONE
                            binding.videoIv.onClick {
                                // isDialog true opens the introduction dialog instead of the
                                // lesson screen and keeps this report open.
                                fetchLessonResource(item.lessonId, true)
                            }

                        }
                        .build().let { subType ->
                            addTypeInternal(subType, it)
                        }
                }
                QuestionUISetup.setupStatisticHeader(this)
                AdapterWidgets.GroupAdapterWidget().invoke(this)
                // Each flattened question's type adds its own widget, so every question in the
                // list has a layout.
                QuestionParser.flatQuestions(questionList).forEach {
                    it.questionType.adapterWidget.invoke(this)
                }
                // Lesson sections look up this component through KExpandComponent.of when they
                // bind.
                addComponent(KExpandComponent())
                attachTo(viewModel.dataSet, bindingView.contentRv, LayoutManagers.Linear(ctx.context))
            }
        }
    }

    /**
     * Fetches lesson details and then downloads the grammar caption resource before any video
     * opens. A failed result, or a caption URL that yields no resource code, ends with a
     * network-check toast. Each call observes a newly returned LiveData.
     */
    fun fetchLessonResource(lessonId: Int, isDialog: Boolean = false) {
        mLoadingDialog.show(supportFragmentManager)
        acViewModel.fetchLessonDetailData(lessonId).observe(this@AIReportActivity) {
            mLoadingDialog.dismiss()
            when (it) {
                is KResult.Success -> {
                    val lessonResource = it.data.video_part
                    // A null or blank code means there is no grammar resource to download.
                    val grammarResourceCode = getGrammarResourceCode(lessonResource.grammar_caption_url)
                    if (grammarResourceCode.isNullOrBlank().not()) {
                        downloadResource(
                            lessonId,
                            it.data.lesson_title,
                            lessonResource.video_url,
                            GrammarResource(lessonResource.grammar_caption_url, grammarResourceCode, 0),
                            isDialog
                        )
                    } else {
                        R.string.base_str_check_net.toast()
                    }
                }
                else -> {
                    R.string.base_str_check_net.toast()
                }
            }
        }
    }

    /**
     * The callback runs after the grammar resource task finishes, and both branches build the same
     * VideoParams from the lesson id and the course id.
     */
    private fun downloadResource(lessonId: Int, lessonTitle: String, videoUrl: String, grammarResource: GrammarResource, isDialog: Boolean) {
        GrammarResourceDownloadTask(this).start(grammarResource) {
            if (isDialog) {
                IntroductionDialog.startActivity(this, VideoParams(videoUrl, null, grammarResource.resourceCode, viewModel.params.courseId, lessonId.toString()))
                return@start
            }
            // A null topTitle in params is passed as an empty string.
            AcLessonVideoActivity.startActivity(this, VideoParams(videoUrl, null, grammarResource.resourceCode, viewModel.params.courseId, lessonId.toString()), viewModel.params.topTitle ?: "", lessonTitle, false)
            // The report finishes once the lesson screen starts, so it leaves the back stack.
            finishActivity()
        }
    }
}
