/*
 * Builds the on-screen parts of a question: body widgets, option widgets, the answer-explanation
 * panel, the statistic header row and keyword-highlighted text. setup lays out the body first,
 * then configures the options container, then adds each option, passing the option views to a
 * ChoiceOptionManager. setupExplain inflates the result panel and sets its label, score, colours
 * and button behaviour from the logic type, the scene and the AI-correction status. The view
 * states are expressed through the selected, activated and hovered flags via setViewState.
 * calcHighlightText turns span-tagged text into a string with background highlights.
 */
package com.iflytek.clst.question.items.choice

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexboxLayout
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.DisplayTypes
import com.iflytek.clst.question.EvaluateTypes
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.OptionImageWidget
import com.iflytek.clst.question.OptionImageWidgetOfReportTheme
import com.iflytek.clst.question.OptionJudgeWidget
import com.iflytek.clst.question.OptionJudgeWidgetOfReportTheme
import com.iflytek.clst.question.OptionPhoneticWidget
import com.iflytek.clst.question.OptionPhoneticWidgetOfBlank
import com.iflytek.clst.question.OptionPhoneticWidgetOfReportTheme
import com.iflytek.clst.question.OptionResource
import com.iflytek.clst.question.OptionSyllableWidget
import com.iflytek.clst.question.OptionSyllableWidgetOfBlank
import com.iflytek.clst.question.OptionSyllableWidgetOfReportTheme
import com.iflytek.clst.question.OptionTextWidget
import com.iflytek.clst.question.OptionTextWidgetOfBlank
import com.iflytek.clst.question.OptionTextWidgetOfReportTheme
import com.iflytek.clst.question.QuestionCategory
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionStatistic
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.ResourceWidget
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.UICategory
import com.iflytek.clst.question.ViewState
import com.iflytek.clst.question.databinding.QuAnswerResultLayoutBinding
import com.iflytek.clst.question.databinding.QuStatisticHeaderBinding
import com.iflytek.clst.question.widgets.BodyAudioWidget
import com.iflytek.clst.question.widgets.BodyAudioWidgetOfReport
import com.iflytek.clst.question.widgets.BodyImageWidget
import com.iflytek.clst.question.widgets.BodyPhoneticKeyWordWidget
import com.iflytek.clst.question.widgets.BodyPhoneticSentenceWidget
import com.iflytek.clst.question.widgets.BodySyllableWidget
import com.iflytek.clst.question.widgets.BodySyllableWidgetOfReport
import com.iflytek.clst.question.widgets.BodyTextKeywordWidget
import com.iflytek.clst.question.widgets.BodyTextWidget
import com.iflytek.clst.question.widgets.StyledBodyPhoneticWidget
import com.iflytek.clst.question.widgets.StyledBodyTextWidget
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getDrawable
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.correct.CorrectResultActivity
import com.iflytek.library_business.extensions.getDp
import com.iflytek.library_business.utils.ScoreTypes
import com.iflytek.universal.logger.core.Logger
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.viewTypeOf
import java.lang.ref.WeakReference

object QuestionUISetup {

    /**
     * Sets the hovered flag on the view and, recursively, on every descendant, so nested children
     * pick up the same drawable state as the container.
     */
    private fun setViewHovered(v: View, hovered: Boolean) {
        v.isHovered = hovered
        (v as? ViewGroup)?.run {
            for (i in 0 until childCount) {
                setViewHovered(getChildAt(i), hovered)
            }
        }
    }

    /**
     * All three flags are cleared first, so a view reused with a new state never keeps the
     * previous one; Wrong maps to selected, Correct to activated and Primary to hovered on the
     * whole subtree. Error only restyles a TextView (text and background colour) or a
     * ConstraintLayout (background drawable); any other view type just has its flags cleared. A
     * disabled view is drawn at half opacity.
     */
    fun setViewState(viewState: ViewState, view: View, disabled: Boolean = false) {
        view.isSelected = false
        setViewHovered(view, false)
        view.isActivated = false
        when (viewState) {
            ViewState.Default -> Unit
            ViewState.Wrong -> view.isSelected = true
            ViewState.Correct -> view.isActivated = true
            ViewState.Primary -> setViewHovered(view, true)
            ViewState.Error -> {
                if (view is TextView) {
                    view.setTextColor(getColor(ViewState.Error.primaryColor))
                    view.setBackgroundColor(getColor(ViewState.Error.fadeColor))
                } else if (view is ConstraintLayout) {
                    view.setBackgroundResource(com.iflytek.clst.question.R.drawable.qu_answer_result_background_error_color)
                }
            }
            else -> Unit
        }
        view.alpha = if (disabled) 0.5f else 1f
    }

    /**
     * 题目解析布局加载
     */
    fun setupExplain(
        question: QuestionEntity,
        parent: ViewGroup,
        inflater: LayoutInflater,
        logicTypes: LogicTypes,
        controller: QuestionController? = null,
        retryCorrect: () -> Unit = {},
    ) {
        // Without a scene type nothing is inflated.
        val sceneType = question.sceneType ?: return
        // The binding is attached to the parent immediately, so every later early exit has to hide
        // its root rather than skip the inflate.
        val binding = QuAnswerResultLayoutBinding.inflate(inflater, parent, true)
        val isSpecHomeWork = logicTypes == LogicTypes.SpecialTrain
        // In normal practice (neither mock testing nor special training), objective categories
        // such as choice, judge, group choice and group blank get no explanation panel at all.
        if (!logicTypes.isMockTesting && !isSpecHomeWork && (question.questionType.options.category == QuestionCategory.GroupBlank || question.questionType.options.category == QuestionCategory.GroupChoice || question.questionType.options.category == QuestionCategory.Judge || question.questionType.options.category == QuestionCategory.Choice)) {
            binding.root.isVisible = false
            return
        }
        // The explain button's visibility is decided by this run of checks in order: the simulate
        // checks show it for audio, spoken and chat-audio evaluation, the YCT mock check hides it,
        // and special training shows it again, so the last matching check wins.
        if (logicTypes.simulate && question.questionType.options.evaluateType == EvaluateTypes.AudioEvaluate) {
            binding.showExplainTv.isVisible = true
        }
        if (logicTypes.simulate && question.questionType.options.evaluateType == EvaluateTypes.SpokenEvaluate) {
            binding.showExplainTv.isVisible = true
        }
        if (logicTypes.simulate && question.questionType.options.evaluateType == EvaluateTypes.ChatAudioEvaluate) {
            binding.showExplainTv.isVisible = true
        }
        if (controller?.options?.params?.mockType == MockTypes.YCT.type) {
            binding.showExplainTv.isVisible = false
        }
        if (logicTypes == LogicTypes.SpecialTrain) {
            binding.showExplainTv.isVisible = true
        }
        // Only review scenes show the panel; in any other scene its root is gone.
        if (sceneType.review) {
            binding.root.isVisible = true
            val corrected = question.questionType.dispatcher.corrected(question)
            // This initial state is the one handed to the analysis widget's render call;
            // reassigning viewState further down only changes the colours of this panel, not the
            // already rendered analysis.
            var viewState: ViewState = if (corrected) ViewState.Correct else ViewState.Wrong

            binding.answerResultTv.text = parent.context.getString(
                if (corrected) com.iflytek.clst.question.R.string.bus_answer_right
                else com.iflytek.clst.question.R.string.qu_answer_explain_wrong
            )

            // The controller is held through a WeakReference, so the analysis widget does not keep
            // it alive.
            question.questionType.analysisWidget.apply {
                this.controllerRef = WeakReference(controller)
            }.render(inflater, binding.explainSv, question, logicTypes, viewState)

            val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.explainSv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

            binding.explainSv.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            // The explanation starts invisible rather than gone, so it keeps its layout space, and
            // the button toggles it.
            binding.explainSv.isInvisible = true

            // With the new logic under mock testing or special training, a failed AI correction
            // still toggles the local explanation. Any other status opens CorrectResultActivity.
            // Outside that path the button just toggles.
            binding.showExplainTv.onClick {
                if (question.isShowNewLogic && (logicTypes.isMockTesting || isSpecHomeWork)) {
                    if (question.aiInfo?.aiCorrectStatus == CorrectionStatus.StatusFail) {
                        binding.explainSv.isInvisible = !binding.explainSv.isInvisible
                    } else {
                        // For WriteAbbreviation the text after "&&" is sent, e.g. "title&&body"
                        // gives "body"; if "&&" is absent, substringAfter returns the whole
                        // answer.
                        val userAnswerText = if (question.questionType.options.category == QuestionCategory.WriteAbbreviation) {
                            (question.userAnswer.substringAfter("&&"))
                        } else {
                            question.userAnswer
                        }
                        // bizId falls back to "0" when there is no AI info or answer id.
                        val intent = Intent(AppContext.activity, CorrectResultActivity::class.java).apply {
                            putExtra(
                                "bizId",
                                (question.aiInfo?.answerId ?: 0L).toString()
                            )
                            val homeworkType = question.extra.homeworkType
                            Logger.d("KaiMo", "UISetup homeworkType=$homeworkType")
                            // Special training always sends bizType 6; otherwise homeworkType is
                            // passed through only when it equals 5, and any other value is sent as
                            // 2.
                            if (isSpecHomeWork) {
                                putExtra("bizType", 6)
                            } else {
                                if (homeworkType == 5) {
                                    putExtra("bizType", homeworkType)
                                } else {
                                    putExtra("bizType", 2)
                                }
                            }
                            putExtra("originText", userAnswerText)
                            putExtra("answerParseText", question.analysis)
                        }
                        // Started from the application context using an Intent built against the
                        // current activity.
                        AppContext.context.startActivity(intent)
                    }
                } else {
                    binding.explainSv.isInvisible = !binding.explainSv.isInvisible
                }
            }

            if (question.questionType.options.evaluateType == EvaluateTypes.AudioEvaluate) {
                binding.showExplainTv.text = getString(com.iflytek.clst.question.R.string.qu_question_answer)
            }

            // Text-evaluated questions relabel the button. In mock testing the result line is
            // hidden; in homework it shows the score truncated to an integer, e.g. 87.6 becomes
            // "87" plus the score suffix.
            if (question.questionType.options.evaluateType == EvaluateTypes.TextEvaluate) {
                binding.showExplainTv.text = getString(com.iflytek.clst.question.R.string.qu_question_answer_suggest)
                if (logicTypes.isMockTesting) {
                    binding.answerResultTv.isVisible = false
                } else {
                    if (logicTypes == LogicTypes.HomeWork) {
                        binding.answerResultTv.isVisible = true
                        binding.answerResultTv.text = "${question.userScore.toInt()}${getString(com.iflytek.clst.question.R.string.bus_score)}"
                    }
                }
            }
            // Runs after the Text-evaluate block, so for new-logic mock or special-training
            // questions it overrides that block's visibility and text with one of four
            // AI-correction outcomes.
            if (question.isShowNewLogic && (logicTypes.isMockTesting || isSpecHomeWork)) {
                binding.answerResultTv.isVisible = true
                // A failed correction keeps the button available and paints the panel in the Wrong
                // state with the error text colour.
                if (question.aiInfo?.aiCorrectStatus == CorrectionStatus.StatusFail) {
                    binding.showExplainTv.isVisible = true
                    binding.answerResultTv.text = getString(com.iflytek.clst.question.R.string.bus_correct_failed)
                    binding.answerResultTv.setTextColor(getColor(com.iflytek.clst.question.R.color.qu_state_error))
                    viewState = ViewState.Wrong
                    setViewState(viewState, binding.root)
                } else {
                    // While correction is still running, the button is removed from layout and the
                    // panel shows the Wrong state with an in-progress message.
                    if (question.aiInfo?.aiCorrectStatus == CorrectionStatus.StatusCorrecting) {
                        binding.showExplainTv.isGone = true
                        binding.answerResultTv.text = getString(com.iflytek.clst.question.R.string.bus_correct_correcting)
                        viewState = ViewState.Wrong
                        setViewState(viewState, binding.root)
                    } else {
                        if (question.aiInfo?.aiCorrectStatus == CorrectionStatus.StatusCompleteAI) {
                            binding.showExplainTv.text = getString(com.iflytek.clst.question.R.string.bus_correct_look_result)
                            // Special training prints the raw score, so 85.5 stays "85.5"; other
                            // modes truncate it to "85".
                            if (isSpecHomeWork) {
                                binding.answerResultTv.text = "${question.userScore}${getString(com.iflytek.clst.question.R.string.bus_score)}"
                            } else {
                                binding.answerResultTv.text = "${question.userScore.toInt()}${getString(com.iflytek.clst.question.R.string.bus_score)}"
                            }
                            // A truncated score of 0 (so also 0.4) selects Error, which recolours
                            // the button; any other score is Correct. Only backgroundView receives
                            // this state, not the root.
                            if (question.userScore.toInt() == 0) {
                                viewState = ViewState.Error
                                binding.showExplainTv.setTextColor(getColor(ViewState.Error.primaryColor))
                                binding.showExplainTv.setBackgroundResource(com.iflytek.clst.question.R.drawable.qu_answer_result_background_white_radius_30)
                            } else {
                                viewState = ViewState.Correct
                            }
                            setViewState(viewState, binding.backgroundView)
                            binding.answerResultTv.setTextColor(getColor(viewState.primaryColor))
                        } else {
                            // Any other AI status falls back to the score text and the plain
                            // right/wrong state.
                            binding.answerResultTv.text = "${question.userScore.toInt()}${getString(com.iflytek.clst.question.R.string.bus_score)}"
                            viewState = if (corrected) ViewState.Correct else ViewState.Wrong
                            setViewState(viewState, binding.root)
                        }
                    }
                }
            } else {
                viewState = if (corrected) ViewState.Correct else ViewState.Wrong
                setViewState(viewState, binding.root)
            }
        } else {
            binding.root.isGone = true
        }
    }

    /**
     * The order matters: body widgets first, then the options container is configured, then
     * options are appended, so the container's flex settings are in place before option views are
     * added.
     */
    fun setup(
        question: QuestionEntity,
        layoutInflater: LayoutInflater,
        bodyGroup: ViewGroup,
        optionsGroup: ViewGroup,
        choiceOptionManager: ChoiceOptionManager? = null,
        controller: QuestionController,
    ) {
        val options = question.options
        // setup body
        for (i in question.body) {
            setupBody(question, i, layoutInflater, bodyGroup, controller)
        }
        // set options layout
        setQuestionOptionLayout(question, optionsGroup)
        // setup options
        for (i in options) {
            setupOption(question, i, layoutInflater, optionsGroup, choiceOptionManager)
        }
    }

    /**
     * 根据 Layout 的类型不同做不同的处理
     */
    private fun setQuestionOptionLayout(
        question: QuestionEntity,
        optionsGroup: ViewGroup,
    ) {
        // Only a FlexboxLayout is configured; for any other ViewGroup every step below is a no-op.
        val flexBoxLayout = optionsGroup as? FlexboxLayout
        flexBoxLayout?.apply { flexDirection = 2 }
        flexBoxLayout?.apply { flexWrap = 1 }
        flexBoxLayout?.apply { justifyContent = 2 }
        flexBoxLayout?.apply { alignItems = 2 }

        // More than three options whose first one is an image switch to the alternate direction
        // and justification; the size check runs first, so options[0] is never read on an empty
        // list.
        if (question.options.size > 3 && question.options[0].resType == ResourceTypes.Image) {
            flexBoxLayout?.apply { flexDirection = 0 }
            flexBoxLayout?.apply { flexWrap = 1 }
            flexBoxLayout?.apply { justifyContent = 3 }
        }

        // GroupBlank is applied last, so it overrides both the defaults and the image case, e.g.
        // four image options in a GroupBlank question get the GroupBlank settings, padding and
        // boxed background.
        if (question.questionType.options.category == QuestionCategory.GroupBlank) {
            flexBoxLayout?.apply { setPadding(getDp(15), getDp(15), getDp(15), getDp(15)) }
            flexBoxLayout?.apply { setBackgroundResource(com.iflytek.clst.question.R.drawable.qu_shape_answer_box_background) }
            flexBoxLayout?.apply { flexDirection = 0 }
            flexBoxLayout?.apply { flexWrap = 1 }
            flexBoxLayout?.apply { justifyContent = 0 }
            flexBoxLayout?.apply { alignItems = 2 }
            flexBoxLayout?.apply { postInvalidate() }
        }
    }

    fun setupBody(
        question: QuestionEntity,
        resource: BodyResource,
        layoutInflater: LayoutInflater,
        group: ViewGroup,
        controller: QuestionController? = null,
        sceneType: SceneTypes = SceneTypes.Answer,
        category: UICategory = UICategory.Basic,
        creator: BodyWidgetCreator? = null,
    ) {
        // A supplied creator is asked first; if it is absent or returns null, the built-in mapping
        // below picks the widget.
        val bodyWidget: ResourceWidget<BodyResource>? = creator?.create(resource.resType, sceneType) ?: when (resource.resType) {
            ResourceTypes.Audio -> if (sceneType == SceneTypes.Report) BodyAudioWidgetOfReport() else BodyAudioWidget()
            ResourceTypes.Image -> BodyImageWidget()
            ResourceTypes.Phonetic -> when (category) {
                UICategory.Basic -> {
                    // Basic phonetic and text bodies are rendered only in the Answer and Report
                    // scenes; other scenes yield null and nothing is drawn.
                    if (sceneType == SceneTypes.Answer || sceneType == SceneTypes.Report) {
                        // A single-word sentence uses the keyword widget even when its display
                        // type is not Keyword.
                        if (resource.sentence.isWord) {
                            BodyPhoneticKeyWordWidget()
                        } else if (resource.displayType == DisplayTypes.Keyword) {
                            BodyPhoneticKeyWordWidget()
                        } else {
                            BodyPhoneticSentenceWidget()
                        }
                    } else {
                        null
                    }
                }

                UICategory.Styled -> {
                    StyledBodyPhoneticWidget(sceneType)
                }
            }

            ResourceTypes.Syllable -> if (sceneType == SceneTypes.Report) BodySyllableWidgetOfReport() else BodySyllableWidget()
            ResourceTypes.Text -> when (category) {
                UICategory.Basic -> {
                    if (sceneType == SceneTypes.Answer || sceneType == SceneTypes.Report) {
                        if (resource.displayType == DisplayTypes.Keyword) {
                            BodyTextKeywordWidget()
                        } else {
                            BodyTextWidget()
                        }
                    } else {
                        null
                    }
                }

                UICategory.Styled -> {
                    StyledBodyTextWidget()
                }
            }

            else -> null
        }
        // The controller is set before render so the widget can use it while building its views.
        bodyWidget?.controller = controller
        bodyWidget?.render(question, resource, layoutInflater, group)
    }

    fun setupOption(
        question: QuestionEntity,
        resource: OptionResource,
        layoutInflater: LayoutInflater,
        group: ViewGroup,
        choiceOptionManager: ChoiceOptionManager? = null,
        sceneType: SceneTypes = SceneTypes.Answer,
    ): View? {
        // Each supported resource type throws IllegalStateException for any scene other than
        // Answer or Report, while unsupported resource types yield null and no view.
        val optionWidget: ResourceWidget<OptionResource>? = when (resource.resType) {
            ResourceTypes.Phonetic -> when (sceneType) {
                SceneTypes.Answer -> {
                    // WordCard display selects the blank-style variant in the Answer scene.
                    if (resource.displayType == DisplayTypes.WordCard) {
                        OptionPhoneticWidgetOfBlank()
                    } else {
                        OptionPhoneticWidget()
                    }
                }

                SceneTypes.Report -> {
                    OptionPhoneticWidgetOfReportTheme()
                }

                else -> throw IllegalStateException("setupOption Not Support Type ${resource.type}")
            }

            ResourceTypes.Syllable -> when (sceneType) {
                SceneTypes.Answer -> {
                    if (resource.displayType == DisplayTypes.WordCard) {
                        OptionSyllableWidgetOfBlank()
                    } else {
                        OptionSyllableWidget()
                    }
                }

                SceneTypes.Report -> {
                    OptionSyllableWidgetOfReportTheme()
                }

                else -> throw IllegalStateException("setupOption Not Support Type ${resource.type}")
            }

            ResourceTypes.Text -> when (sceneType) {
                SceneTypes.Answer -> {
                    if (resource.displayType == DisplayTypes.WordCard) {
                        OptionTextWidgetOfBlank()
                    } else {
                        OptionTextWidget()
                    }
                }

                SceneTypes.Report -> {
                    OptionTextWidgetOfReportTheme()
                }

                else -> throw IllegalStateException("setupOption Not Support Type ${resource.type}")
            }

            ResourceTypes.Image -> when (sceneType) {
                SceneTypes.Answer -> OptionImageWidget()
                SceneTypes.Report -> OptionImageWidgetOfReportTheme()
                else -> throw IllegalStateException("setupOption Not Support Type ${resource.type}")
            }

            ResourceTypes.Judge -> when (sceneType) {
                SceneTypes.Answer -> OptionJudgeWidget()
                SceneTypes.Report -> OptionJudgeWidgetOfReportTheme()
                else -> throw IllegalStateException("setupOption Not Support Type ${resource.type}")
            }

            else -> null
        }

        // The rendered root is registered with the manager only when a widget produced it.
        val optionItem = optionWidget?.render(question, resource, layoutInflater, group)?.root
        optionItem?.let { choiceOptionManager?.addOption(it, resource) }
        // reInit is called after every option, even one that produced no view.
        choiceOptionManager?.reInit()
        return optionItem
    }

    /**
     * A fresh view type is mapped to QuestionStatistic in the class registry and the binder is
     * registered under the same type, so items of that class are bound with this header layout.
     */
    fun setupStatisticHeader(kAdapterSetup: KAdapterSetup) {
        val viewType = viewTypeOf()

        kAdapterSetup.classViewTypeRegistry.put(QuestionStatistic::class.java, viewType)

        val statisticAdapter = KSubTypeSetup<QuestionStatistic, QuStatisticHeaderBinding>(QuStatisticHeaderBinding::class.java).apply { bind {
            binding.countingLl.visibility = if (item.showCountingBar) View.VISIBLE else View.GONE
            binding.totalCountTv.text = item.totalCount.toString()
            // The percentage is truncated, not rounded: 87.9 shows "87%".
            binding.correctRateTv.text = "${item.percentageScore.toInt()}%"
            binding.suggestScoreText.text = "${item.percentageScore.toInt()}${getString(com.iflytek.clst.question.R.string.bus_score)}"
            // The score band chosen from the same percentage supplies both the suggestion text and
            // the image.
            ScoreTypes.from(item.percentageScore).let {
                binding.suggestText.text = getString(it.displayText)
                binding.commonGifIv.setImageDrawable(getDrawable(it.displayImage))
            }
        } }.build()

        kAdapterSetup.addTypeInternal(statisticAdapter, viewType)
    }

    fun renderHighlightText(text: String, textView: TextView) {
        textView.text = calcHighlightText(text)
        // LinkMovementMethod is required for the URLSpans added by calcHighlightText to receive
        // taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Counts the "##" markers before pos and subtracts one per marker, since each two-character
     * marker becomes a one-character newline: in "ab##cd" pos 4 ("c") gives 3, which is "c" in
     * "ab\ncd".
     */
    private fun toPlainOffset(parsed: String, pos: Int): Int =
        pos - (parsed.substring(0, pos).split("##").size - 1)

    /**
     * Input without "span" is returned unchanged, with no spans.
     */
    fun calcHighlightText(text: String): CharSequence {
        if (text.contains("span")) {
            // Every "span" becomes "a" and every "content" becomes "href", so a tag like span
            // content="x" word /span parses as a link whose URLSpan marks the keyword; the
            // replacement applies to all occurrences in the string.
            val builder: SpannableStringBuilder = Html.fromHtml(
                text
                    .replace("span".toRegex(), "a")
                    .replace("content".toRegex(), "href")
                    .replace("\n", "##")
            ) as SpannableStringBuilder
            // line breaks are kept through the HTML parsing as "##"
            val s = (Html.fromHtml(
                text
                    .replace("span".toRegex(), "a")
                    .replace("content".toRegex(), "href")
                    .replace("\n", "##")
            ) as SpannableStringBuilder).toString()
                .replace("##", "\n")
            // Span offsets are taken from the first parse and copied onto s. Both parses see the
            // same "##" markers, so each offset is moved back by one for every "##" before it.
            val spannableString: SpannableStringBuilder = SpannableStringBuilder(s)
            // Each link span from the parse is copied onto the newline-restored text as a
            // highlight plus a link span covering the same characters.
            builder.getSpans(
                0,
                builder.length,
                URLSpan::class.java,
            )
                .forEach {
                    // The replacement link does nothing on tap and draws without an underline, so
                    // only the background highlight is visible.
                    val with = object : URLSpan(it.url) {
                        override fun onClick(widget: View) {
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }
                    // Start and end are converted separately because each may have a different
                    // number of markers before it.
                    val start = toPlainOffset(builder.toString(), builder.getSpanStart(it))
                    val end = toPlainOffset(builder.toString(), builder.getSpanEnd(it))
                    // highlight the keyword range with a yellow background
                    spannableString.setSpan(BackgroundColorSpan(Color.parseColor("#FFF7D1")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(with, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            // The result holds only the copied spans; any other formatting from the HTML parse is
            // not carried over.
            return spannableString
        } else {
            return text
        }
    }
}
