/*
 * Shows the result report after an answer session as one scrolling list, built from the view
 * model's question list. setup picks the title and the redo button by logic type and then either
 * calls initData at once or shows the loading cover, whose callback calls initData later. initData
 * registers every row type on the adapter and then submits the rows: a score header, optional
 * pronunciation analysis and recommendation cards, an optional teacher comment, and one report
 * entry per question. The controller's player and AudioPlayManager both write playback changes
 * back into the shared dataSet, so rows can reset or refresh their play indicators.
 */
package com.iflytek.clst.component_textbook.normal.report

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.databinding.TbReportActivityBinding
import com.iflytek.clst.component_textbook.databinding.TbReportItemAnalysisBinding
import com.iflytek.clst.component_textbook.databinding.TbReportItemRecommendBinding
import com.iflytek.clst.component_textbook.databinding.TbReportItemRecommendItemBinding
import com.iflytek.clst.component_textbook.databinding.TbSectionTitleBinding
import com.iflytek.clst.component_textbook.databinding.TbTeacherCommentBinding
import com.iflytek.clst.component_textbook.normal.api.TBCommonJumpParams
import com.iflytek.clst.component_textbook.normal.subject.grammar.TBChooseTextWithGrammarActivity
import com.iflytek.clst.question.AdapterWidgets
import com.iflytek.clst.question.CommonRenderHelper
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionCategory
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionGroup
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionReportEntity
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.evaluate.AnalysisResultDTO
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.updateAnim
import com.iflytek.ksf.component.TypefaceKt
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.string
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.R as BusR
import com.iflytek.library_business.api.Comment
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.ScoreTypes
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.toast
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telvarix.kadapter.KModel
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class TbReportActivity : KsfActivity<TbReportActivityBinding>() {

    /**
     * Shared row store for the main list. initData fills it, and the player observers in the
     * controller initializer and the init block replace or notify its rows.
     */
    private val dataSet = dataSetOf()

    /**
     * Lazy because the intent extras passed to ViewModelFactory are read on first use (in setup),
     * not while the activity object is being constructed. The view model joins the activity
     * lifecycle only if it implements LifecycleObserver.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(this.intent.extras)).get(TbReportViewModel::class.java).also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    /**
     * Both observers are bound to this activity as lifecycle owner. The first drives the play
     * animation, and the second clears stale "started" flags in list rows.
     */
    private val controller = QuestionController(this).also {
        it.player.state.observe(this) { state ->
            it.player.updateAnim(state)
        }
        // Any row whose standardAudioState or recordAudioState is "started" is replaced by a copy
        // with both keys set to "none". For example, a row with standardAudioState "started" gets
        // "none" for both keys once the state turns Paused.
        it.player.state.observe(this) { state ->
            // 播放停止、结束或暂停时，重置列表中处于播放状态的条目
            if (state == AudioState.Stoped || state == AudioState.Ended || state == AudioState.Paused) {
                dataSet.submit {
                    forEachIndexed { index, model ->
                        if (model.extra.getString("standardAudioState") == "started" || model.extra.getString("recordAudioState") == "started") {
                            // The row is replaced with a copy through set rather than changed in
                            // place. getOrNull skips the index if the row is no longer there.
                            getOrNull(index)?.let { old ->
                                val newModel = old.copyNewOne()
                                newModel.extra.putString("standardAudioState", "none")
                                newModel.extra.putString("recordAudioState", "none")
                                set(index, newModel)
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        AudioPlayManager.attach(this)
        // AudioPlayManager.tag identifies the playing row. If the tag is not a KModel, or no row
        // has its id, nothing is submitted.
        AudioPlayManager.state.observe(this) {
            // 通知当前播放的条目刷新播放状态
            val playingModel = AudioPlayManager.tag as? KModel
            // The lookup runs on a snapshot outside submit. indexOfFirst returns -1 when nothing
            // matches, which the check below filters out.
            val index = dataSet.snapshot().indexOfFirst { model -> playingModel != null && model.id == playingModel.id }
            if (index >= 0) {
                dataSet.submit {
                    getOrNull(index)?.postMsg("player_state_changed")
                }
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater): TbReportActivityBinding {
        return TbReportActivityBinding.inflate(inflater)
    }

    override fun setup() {
        // Posts the content-list refresh event as soon as the report opens, before the rest of the
        // page is set up.
        LiveEventBus.get("tb_msg_key_fresh_content_list", NoneParamsMsgEvent::class.java)
            .post(NoneParamsMsgEvent)
        immersion {
            titleBar(bindingView.topBar.root)
        }
        // Practice, TextBook and ClassRoomExercise share the practice title, HomeWork has its own
        // title, and every other logic type gets an empty title.
        bindingView.topBar.topTitleTv.text = when (viewModel.logicType) {
            LogicTypes.HomeWork -> getString(R.string.tb_result_title_homework)
            LogicTypes.ClassRoomExercise -> getString(R.string.tb_result_title_practice)
            LogicTypes.Practice -> getString(R.string.tb_result_title_practice)
            LogicTypes.TextBook -> getString(R.string.tb_result_title_practice)
            else -> {
                ""
            }
        }
        bindingView.topBar.backIv.onClick { onBack() }
        bindingView.topBar.menuTv.text = R.string.bus_result_button_repeat.getString()
        // Redo closes this report first. It then opens the dedicated page for the grammar question
        // type, or reopens the answer flow with the same params marked not completed.
        bindingView.topBar.menuTv.onClick {
            finishActivity()
            if (routeToSpecialPage()) {
                return@onClick
            }
            QuestionRouter.openAnswer(viewModel.params.copy(completed = false))
        }
        bindingView.topBar.menuTv.isVisible = true
        // Hidden here for HomeWork, ClassRoomExercise and fromLastAnswer. For HomeWork, initData
        // may show the button again once the remaining commit count is known.
        if (viewModel.logicType == LogicTypes.HomeWork || viewModel.params.fromLastAnswer || viewModel.logicType == LogicTypes.ClassRoomExercise) {
            bindingView.topBar.menuTv.isVisible = false
        }
        //ai批改重试
        LiveEventBus.get("tb_msg_key_retry_correct", Long::class.java).observe(this@TbReportActivity) {
            viewModel.retryCorrect(it.toInt()).observe(this) { success ->
                if (success) {
                    bindingView.loadingCover.isVisible = true
                    viewModel.logData = null
                    showLagerModelLoadingView()
                    viewModel.getHomeworkId()
                } else {
                    toast("大模型批改重试错误，请稍后再试！")
                    finish()
                }
            }
        }
        bindingView.stateView.isVisible = true
        bindingView.stateView.showLoading()
        Logger.d("TbReportActivity", "isAiButtonStatus=${AppSettings.isAiButtonStatus}, logicType=${viewModel.logicType}")
        // The correction wait applies only when the AI button setting is on and the logic type is
        // not Practice or TextBook. Even then, the cover is shown only if correction is still
        // reported as unfinished (false) and the question type uses the large model or any temp
        // question is a write question. In every other case the list loads at once.
        if (AppSettings.isAiButtonStatus && viewModel.logicType != LogicTypes.Practice && viewModel.logicType != LogicTypes.TextBook) {
            viewModel.getCorrectStatus().observe(this) {
                if (!it) {
                    val hasWrite = viewModel.tempQuestionList.any {
                        QuestionCategory.NotSpec.isWriteQuestion(it.questionType.options.category)
                    }
                    val useLargeModel = QuestionTypes.from(viewModel.params.questionTypeCode).isUseLargeModel
                    if (useLargeModel || hasWrite) {
                        bindingView.stateView.isVisible = false
                        bindingView.loadingCover.isVisible = true
                        showLagerModelLoadingView()
                    } else {
                        bindingView.loadingCover.isVisible = false
                        initData()
                    }
                } else {
                    bindingView.loadingCover.isVisible = false
                    initData()
                }
            }
        } else {
            bindingView.loadingCover.isVisible = false
            initData()
        }
    }

    /**
     * Passes the cover a correcting check, a finish callback and an initData callback. The cover
     * decides when each callback runs, using lifecycleScope for its work.
     */
    private fun showLagerModelLoadingView() {
        bindingView.loadingCover.init(
            1L,
            lifecycleScope,
            { viewModel.exerciseIsCorrecting() },
            { finish() },
            {
                initData()
            },
        )
    }

    private fun initData() {
        // An empty question list shows the error state and builds no list.
        viewModel.questionList.observe(this) {
            if (it.isEmpty()) {
                bindingView.stateView.isVisible = true
                bindingView.stateView.showError()
                return@observe
            }
            bindingView.stateView.isVisible = false
            // 作业在有剩余次数的情况下，可以重做进行批改
            // 有右上角的按钮，就表示有剩余机会
            if (viewModel.logicType == LogicTypes.HomeWork || viewModel.logicType == LogicTypes.ClassRoomExercise) {
                // Requires logData with remain_commit_count above zero, and the params must not be
                // expired. For example, a remaining count of 2 shows the button, and a count of 0
                // hides it.
                val hasRightChance = if (viewModel.logData != null) {
                    viewModel.logData!!.info.remain_commit_count > 0
                } else {
                    false
                }
                val expired = viewModel.params.isExpired
                bindingView.topBar.menuTv.isVisible = hasRightChance && !expired
            }
            // ClassRoomExercise never shows redo, whatever the remaining count is.
            if (viewModel.logicType == LogicTypes.ClassRoomExercise) {
                bindingView.topBar.menuTv.isVisible = false
            }
            // Every row type must be registered here before the submit below adds rows of that
            // type. Question widgets come from the flattened question list, so grouped child types
            // get registered too.
            setupAdapter {
                addExtra(controller)
                QuestionUISetup.setupStatisticHeader(this)
                addType<SectionTitle, TbSectionTitleBinding>(viewTypeOf()) {
                    bind {
                        binding.titleTv.text = item.title
                    }
                }
                addType<AnalysisItem, TbReportItemAnalysisBinding>(viewTypeOf()) {
                    bind {
                        item.analysis.run {
                            // Each line shows the sm or ym items joined by commas after a bold
                            // label, and the line is hidden when its list is empty.
                            binding.titleSmTv.text = Html.fromHtml("<strong>${R.string.bus_initial.getString()}</strong>：${sm.joinToString("，")} ${R.string.bus_read_bad_suffix.getString()}")
                            binding.titleYmTv.text = Html.fromHtml("<strong>${R.string.bus_vowel.getString()}</strong>：${ym.joinToString("，")} ${R.string.bus_read_bad_suffix.getString()}")

                            binding.titleSmTv.visibility = if (sm.isNotEmpty()) View.VISIBLE else View.GONE
                            binding.titleYmTv.visibility = if (ym.isNotEmpty()) View.VISIBLE else View.GONE

                            // Tones with a negative rate are dropped. The rest are sorted
                            // ascending, so the weakest tone comes first: rates 80, -1, 45, 90
                            // give TONE3 45, TONE1 80, TONE4 90.
                            val tones = mutableListOf(
                                "TONE1" to tone1_correct_rate,
                                "TONE2" to tone2_correct_rate,
                                "TONE3" to tone3_correct_rate,
                                "TONE4" to tone4_correct_rate,
                            ).filter { it.second >= 0 }.toMutableList()
                            if (tones.size > 1) {
                                tones.sortBy { it.second }
                            }
                            binding.titleToneTv.text = Html.fromHtml(
                                "<strong>${R.string.bus_tone.getString()}</strong>：" + tones.joinToString(",") {
                                    // The percentage is truncated by toInt, so 45.7 shows as 45.
                                    it.first.toToneText() + BusR.string.hsk_correct_percent.string(it.second.toInt())
                                }
                            )
                            binding.titleToneTv.visibility = if (tones.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                }
                addType<RecommendItem, TbReportItemRecommendBinding>(viewTypeOf()) {
                    bind {
                        item.analysis.run {
                            // Recommendations follow a fixed order: every sm item, every ym item,
                            // then each tone rated below 60 (excluding exactly -1), then words.
                            // For example, tone2 at 55 adds "二声" with server content "2".
                            val recommendList = mutableListOf<WordForRecommend>()
                            recommendList.addAll(sm.map { WordForRecommend(it, it, RecommendCategory.Sm) })
                            recommendList.addAll(ym.map { WordForRecommend(it, it, RecommendCategory.Ym) })
                            if (tone1_correct_rate < 60f && tone1_correct_rate != -1f) {
                                recommendList.add(WordForRecommend("一声", "1", RecommendCategory.Tone))
                            }
                            if (tone2_correct_rate < 60f && tone2_correct_rate != -1f) {
                                recommendList.add(WordForRecommend("二声", "2", RecommendCategory.Tone))
                            }
                            if (tone3_correct_rate < 60f && tone3_correct_rate != -1f) {
                                recommendList.add(WordForRecommend("三声", "3", RecommendCategory.Tone))
                            }
                            if (tone4_correct_rate < 60f && tone4_correct_rate != -1f) {
                                recommendList.add(WordForRecommend("四声", "4", RecommendCategory.Tone))
                            }
                            recommendList.addAll(words.map { WordForRecommend(it, it, RecommendCategory.Word) })
                            // With nothing to recommend, only the empty text shows.
                            if (recommendList.isEmpty()) {
                                binding.contentRv.isVisible = false
                                binding.emptyTv.isVisible = true
                            } else {
                                binding.emptyTv.isVisible = false
                                // A separate adapter is built on each bind for this row's chips.
                                // Flexbox wraps the chips into rows.
                                val recommendDataSet = dataSetOf(recommendList.asModels())
                                setupAdapter {
                                    addType<WordForRecommend, TbReportItemRecommendItemBinding>(viewTypeOf()) {
                                        bind {
                                            val tagRes = item.category.tagRes
                                            // Sm and Ym items use the pinyin typeface, and tone
                                            // and word items keep the typeface the view already
                                            // has.
                                            if (item.category == RecommendCategory.Ym || item.category == RecommendCategory.Sm) {
                                                binding.contentTv.typeface = TypefaceKt.PINYIN
                                            }
                                            binding.contentTv.text = item.content
                                            binding.tagTv.text = tagRes.getString()
                                        }
                                        onClick {
                                            // Opens a new smart-recommend answer session. The
                                            // item's server content and its category's serverType
                                            // are sent, so a tone chip sends "2" and "tone", not
                                            // its display text.
                                            val params = QuestionParams(
                                                LogicTypes.SmartRecommend.type,
                                                SceneTypes.Answer.type,
                                                topTitle = R.string.tb_smart_recommend.getString(),
                                                questionTypeCode = MockTypes.HSK.type,
                                                // The practice's questions come from the server, not a resource of that code.
                                                handleBy = true,
                                                smartRecommendParams = item.serverContent,
                                                smartRecommendWordCategory = item.category.serverType,
                                                showScoreCard = true
                                            )
                                            QuestionRouter.openAnswer(params)
                                        }
                                    }
                                    attachTo(recommendDataSet, binding.contentRv, FlexboxLayoutManager(this@TbReportActivity, FlexDirection.ROW, FlexWrap.WRAP))
                                }
                            }
                        }
                    }
                }
                addType<Comment, TbTeacherCommentBinding>(viewTypeOf()) {
                    bind {
                        // Comment rendering is delegated to CommonRenderHelper, with the shared
                        // controller, for this row's root view.
                        CommonRenderHelper(controller, this@TbReportActivity, binding.root).setupQuestionComment(item)
                    }
                }
                AdapterWidgets.GroupAdapterWidget().invoke(this)
                QuestionParser.flatQuestions(it).forEach { question ->
                    question.questionType.adapterWidget.invoke(this)
                }
                attachTo(dataSet, bindingView.contentRv, LayoutManagers.Linear(ctx.context))
            }
            val statistic = QuestionParser.getQuestionStatistic(it)
            // ClassRoomExercise takes total_score from classExerciseReport, and other types take
            // percent_score from logData. Either missing value falls back to 0.
            statistic.percentageScore = if (viewModel.logicType == LogicTypes.ClassRoomExercise) viewModel.classExerciseReport?.total_score?.toFloat() ?: 0.0f else viewModel.logData?.percent_score?.toFloat() ?: 0.0f
            dataSet.submit {
                // A new emission (initData runs again after a correction) replaces the rows.
                clear()
                // Row order: header, then analysis and recommendation (only when the first
                // question's symbol is Symbol_97_ek and analysisResult exists), then the teacher
                // comment if valid, then the answer section.
                add(statistic.asModel())
                val questionType = it.firstOrNull()?.questionType
                if (questionType?.symbol == QuestionSymbol.Symbol_97_ek) {
                    viewModel.analysisResult?.let { analysis ->
                        add(AnalysisItem(analysis).asModel())
                        add(RecommendItem(analysis).asModel())
                    }
                }
                viewModel.logData?.comment?.takeIf { it.isValid }?.let {
                    add(SectionTitle(R.string.tb_teacher_comment.getString()).asModel())
                    add(it.asModel())
                }

                add(SectionTitle(R.string.bus_str_question_answer.getString()).asModel())
                it.forEach { question ->
                    add(QuestionGroup(question).asModel())
                    // A grouped question adds a header plus one entry per child, each keyed by the
                    // child's own symbol type as its view type. An ungrouped question adds a
                    // header plus a single entry.
                    if (question.questionType.options.group) {
                        question.questions.forEach {
                            add(QuestionReportEntity(it).asModel(it.questionType.symbol.type))
                            it.questionType.isEvaluate()
                        }
                    } else {
                        add(QuestionReportEntity(question).asModel(question.questionType.symbol.type))
                        question.questionType.isEvaluate()
                    }
                }
            }
            // The feedback sound plays only when the user arrived from the answer page, and
            // ScoreTypes picks it from the percentage score.
            if (viewModel.params.fromAnswerPage) {
                FeedbackSoundPlayer.playSound(ScoreTypes.from(statistic.percentageScore).soundName, false)
            }
        }
    }

    /**
     * Maps the tone keys built in the analysis row to localized labels, and any other key becomes
     * an empty string.
     */
    private fun String.toToneText(): String {
        return when (this) {
            "TONE1" -> BusR.string.bus_tone1.getString()
            "TONE2" -> BusR.string.bus_tone2.getString()
            "TONE3" -> BusR.string.bus_tone3.getString()
            "TONE4" -> BusR.string.bus_tone4.getString()
            else -> ""
        }
    }

    /**
     * 特定题型跳转到专属页面，返回是否已跳转
     */
    private fun routeToSpecialPage(): Boolean {
        // Only the Symbol_21_tk type code routes elsewhere, and every other code returns false so
        // the caller reopens the normal answer page.
        when (viewModel.params.questionTypeCode) {
            QuestionSymbol.Symbol_21_tk.code -> {
                TBChooseTextWithGrammarActivity.startActivity(this, generateTBJumpParams())
                return true
            }

            else -> return false
        }
    }

    /**
     * 含义：跳转TB常用传参
     */
    private fun generateTBJumpParams(): TBCommonJumpParams {
        // A non-numeric resourceId becomes 0 and a null title becomes empty. The third positional
        // argument is always false.
        return TBCommonJumpParams(
            resourceId = viewModel.params.resourceId.toIntOrNull() ?: 0,
            resourceCode = viewModel.params.resourceCode,
            false,
            title = viewModel.params.topTitle ?: "",
            isComplete = viewModel.params.completed
        )
    }

    /**
     * Pairs each chip's tag label with the category string sent as smartRecommendWordCategory when
     * the chip is tapped.
     */
    sealed class RecommendCategory(
        @StringRes val tagRes: Int,
        val serverType: String,
    ) {
        object Sm : RecommendCategory(R.string.bus_initial, "initials")
        object Ym : RecommendCategory(R.string.bus_vowel, "finals")
        object Tone : RecommendCategory(R.string.bus_tone, "tone")
        object Word : RecommendCategory(R.string.tb_zcj, "word")
    }

    /**
     * content is what the chip shows and serverContent is what gets sent. They are equal for Sm,
     * Ym and Word, and differ only for Tone, such as "三声" and "3".
     */
    data class WordForRecommend(
        val content: String,
        val serverContent: String,
        val category: RecommendCategory,
    )

    /**
     * Wrapped in its own type so the adapter gives section headers a distinct view type.
     */
    data class SectionTitle(
        val title: String,
    )

    /**
     * Wraps the same DTO as RecommendItem, and the separate type lets the adapter render it as the
     * analysis card.
     */
    data class AnalysisItem(
        val analysis: AnalysisResultDTO
    )

    /**
     * Distinct from AnalysisItem only by type, so the adapter binds this row as the recommendation
     * card.
     */
    data class RecommendItem(
        val analysis: AnalysisResultDTO
    )
}
