/*
 * Runs the shared answering screen that each question flow builds on. setup wires the toolbar and
 * the previous, next and skip buttons, then shows a loading overlay. A subclass later calls
 * setupController with the downloaded questions, or setErrorLayout if loading fails. Each time a
 * question is selected, the button states are refreshed after a short delay. Submitting hides the
 * controls and calls the subclass's postQuestionAnswer, whose callback goes to
 * onQuestionAnswerPostEnd. On success that marks the question as Review and either renders the
 * result or advances through nextQuestion, onBeforeNextQuestion and the navigator, ending in
 * onQuestionAllAnsweredOrSkipped.
 */
package com.iflytek.clst.question.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.question.EvaluateTypes
import com.iflytek.clst.question.KQuestionLogicLayer
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionCategory
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.R
import com.iflytek.clst.question.RenderTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.databinding.QuBaseLogicLayer2Binding
import com.iflytek.clst.question.items.DrawWordQuestionFragment
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.getScreenHeight
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toastIfFail

/**
 * 答题模块基类
 */
abstract class BaseAnswerLogicLayer : KQuestionLogicLayer<QuBaseLogicLayer2Binding>() {

    /**
     * 题目执行参数
     */
    protected val params: QuestionParams by lazy {
        // Read lazily from ctx.arguments on first access, so nothing may touch params (or
        // logicType) before the arguments are available.
        QuestionRouter.getParams(ctx.arguments)
    }

    /**
     * 题目逻辑类型
     */
    protected val logicType by lazy {
        // First accessed in onCreateQuestionController, where it is copied into
        // controller.options, so the params are parsed at that point.
        LogicTypes.from(params.logicType)
    }

    /**
     * 创建当前层的视图绑定对象
     */
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QuBaseLogicLayer2Binding {
        // attachToParent is false; the returned root is attached by the caller of this method.
        return QuBaseLogicLayer2Binding.inflate(inflater, container, false)
    }

    override fun setup() {
        // Passing the top bar root as the title bar keeps it below the status bar; dark status bar
        // icons suit the light bar.
        immersion {
            titleBar(bindingView.topBar.root)
            statusBarDarkFont(true)
        }
        // 顶部工具栏
        bindingView.topBar.backIv.onClick { onBackPressed() }
        // 上一题按钮
        bindingView.prevQuestionTv.onClick(1500) {
            // Going back calls the navigator directly and skips every hook and completion check.
            controller.navigator.prev()
        }
        // 下一题按钮
        bindingView.nextQuestionTv.onClick(1500) {
            // Going forward goes through nextQuestion, so the onBeforeNextQuestion hook and the
            // all-answered check both run.
            nextQuestion(100)
        }
        // 默认隐藏上一题/下一题按钮
        bindingView.prevQuestionTv.isVisible = false
        // Nothing in this class shows the previous button again; the next button is shown in
        // Review mode or after an evaluation or a wrong answer with feedback.
        bindingView.nextQuestionTv.isVisible = false
        // 设置fragment的区域高度
        bindingView.fragmentVp.layoutParams.height = (getScreenHeight() * 0.75F).toInt()
        // 控制滑动切换显隐
        bindingView.fragmentVp.isUserInputEnabled = controller.options.logicTypes.scrollable
        // 题目跳转
        checkSkipBtnStatus()
        // 仅跳过
        if (logicType.skipable) {
            // The button only gets a listener for skippable logic types, matching
            // checkSkipBtnStatus, which shows it only then.
            bindingView.skipTv.onClick {
                controller.dataSet.currentItem()?.apply {
                    // A skip clears the answer and uses the normal submit path with skip = true;
                    // on success it moves on after 500 ms without rendering a result.
                    userAnswer = ""
                    onQuestionAnswered(this, skip = true)
                }
            }
        }
        // 设置评测布局管理器
        controller.evaluator.setupView(this, bindingView.audioEvaluateControlBox)
        // 加载中
        bindingView.stateView.apply {
            // Brought to the front so the loading view covers the pager until setupController
            // hides it.
            bringToFront()
            isVisible = true
        }.showLoading()
    }

    /**
     * 检查跳过按钮的显隐状态
     */
    private fun checkSkipBtnStatus() {
        // While overlayFl is visible, the skip button keeps its current state.
        if (bindingView.overlayFl.isVisible) {
            return
        }
        bindingView.skipTv.isVisible = logicType.skipable
    }

    /**
     * 检查看拼单词布局的状态
     */
    private fun checkDrawWordLayoutStatus(question: QuestionEntity) {
        (bindingView.drawwordLayout.root).isVisible = question.questionType.options.category == QuestionCategory.DrawWord
        //（看拼单词，写拼单词）播放、擦除按钮
        (bindingView.drawwordLayout.drawPayIv).onClick {
            // Button clicks go to the current question widget as events; the listeners are set
            // again on every call.
            getCurrentQuestionWidget()?.onEvent(DrawWordQuestionFragment.DrawWordEvent.PlayAction)
        }
        (bindingView.drawwordLayout.drawResetIv).onClick {
            getCurrentQuestionWidget()?.onEvent(DrawWordQuestionFragment.DrawWordEvent.ClearAction)
        }
    }

    /**
     * 检查提交按钮的状态
     *
     * @param question 题目信息
     */
    private fun checkSubmitBtnStatus(question: QuestionEntity) {
        // Whether the button is enabled comes from the question's dispatcher; whether it is
        // visible is decided separately below.
        bindingView.submitBtn.isEnabled =
            question.questionType.dispatcher.isAnswered(question, logicType)
        // Spoken and audio-evaluate questions never show this submit button.
        if (question.questionType.options.category == QuestionCategory.Spoken ||
            question.questionType.options.category == QuestionCategory.AudioEvaluate
        ) {
            bindingView.submitBtn.isVisible = false
        } else {
            // Hidden once the question is in Review, so the re-check after a successful submit
            // hides it.
            bindingView.submitBtn.isVisible =
                question.sceneType != SceneTypes.Review
                        && question.questionType.options.manualSubmit
        }
        // Size is adjusted only when the button ends up visible.
        if (bindingView.submitBtn.visibility == View.VISIBLE) {
            scaleSubmitBtn(question)
        }
        // 水平定级只展示提交按钮
        if (logicType == LogicTypes.LevelTest) {
            // Level tests override the rule above: the button shows whenever manualSubmit is true,
            // even in Review, and is resized even when it is hidden.
            bindingView.submitBtn.isVisible = question.questionType.options.manualSubmit
            scaleSubmitBtn(question)
        }
    }

    private fun checkGrammarBtnStatus(question: QuestionEntity) {
        bindingView.startBtn.apply {
            val currentType = question.questionType
            // Grammar questions show the start button and hide the navigation title; all other
            // types do the reverse.
            isVisible = currentType == QuestionTypes.grammar
            bindingView.navTitleTv.isVisible = currentType != QuestionTypes.grammar
        }.onClick {
            onGrammarViewEnd()
        }
    }

    /**
     * Hook that does nothing by default; the start button calls it.
     */
    open fun onGrammarViewEnd() {}

    /**
     * 处理Submit按钮的宽度与位置尺寸
     * @param question 问题
     */
    private fun scaleSubmitBtn(question: QuestionEntity) {
        // 无音频按钮时，提交按钮加宽并居中
        if (!question.audioResource.hasAudio && !question.questionType.isAudioEvaluate() || question.questionType.options.group) {
            (bindingView.submitBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                // && binds tighter than ||, so the wide centred form applies to group members, or
                // to questions with no audio that are not audio-evaluate. Example: a group member
                // with audio gets 300 dp centred. A single question with audio gets 100 dp near
                // the right edge, leaving room for the audio button.
                width = 300.dp2px.toInt()
                horizontalBias = 0.5F
            }.apply {
                // Assigning the params again makes the view apply the new width and bias.
                bindingView.submitBtn.layoutParams = this
            }
        } else {
            (bindingView.submitBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = 100.dp2px.toInt()
                horizontalBias = 0.95F
            }.apply {
                bindingView.submitBtn.layoutParams = this
            }
        }
    }

    /**
     * 检查题目音频按钮状态，非口语类题目使用独立按钮播放语音
     *
     * @param question 问题对象
     */
    private fun checkAudioBtnStatus(question: QuestionEntity) {
        question.audioResource.nonNullAudioPath.apply {
            if (question.questionType.options.category == QuestionCategory.Spoken ||
                question.questionType.options.category == QuestionCategory.AudioEvaluate
            ) {
                bindingView.audioBtn.isVisible = false
            } else {
                //题目有音频，并且不为题组成员，显示
                bindingView.audioBtn.isVisible = question.audioResource.hasAudio && !question.questionType.options.group
            }
            // Any audio playing through the button is stopped before the listener is bound again
            // for the current question.
            controller.audios.stopWithBtn()
            controller.audios.setAudioBtnClickListener(
                bindingView.audioBtn,
                this
            )
        }
    }

    /**
     * 下一题
     * @param delay 延时毫秒数
     */
    private fun nextQuestion(delay: Long) {
        // 前往下一题
        val next: (Long) -> Unit = { l ->
            controller.navigator.next(l) {
                // When the user can swipe, questions may have been passed over, so every item in
                // the data set is checked. The first one that is neither answered nor skipped
                // shows a toast.
                if (logicType.scrollable) {
                    // 滑动切换情况下，检查当前题目是否全部回答完毕
                    controller.dataSet.dataSetList.forEach {
                        if (!it.questionType.dispatcher.isAnsweredOrSkipped(it, logicType)) {
                            // 有未作答题目，提示用户
                            toast(R.string.qu_answer_all_tips)
                            // Leaves the navigator's completion lambda, so
                            // onQuestionAllAnsweredOrSkipped is not called.
                            return@next
                        }
                    }
                    // 所有题目回答完毕，通知当事人
                    onQuestionAllAnsweredOrSkipped()
                } else {
                    // 不允许滑动直接通知所有题目完毕
                    onQuestionAllAnsweredOrSkipped()
                }
            }
        }
        // 当前题目信息
        val cq = controller.dataSet.currentItem() ?: return
        // With no current item, nothing happens.
        onBeforeNextQuestion(cq, delay, next)
    }

    /**
     * 下一题回调
     * @param question 当前题目对象
     * @param callBack 进入下一题动作回调
     */
    open fun onBeforeNextQuestion(
        question: QuestionEntity,
        delay: Long,
        callBack: (delay: Long) -> Unit
    ) {
        // By default the delay is passed on unchanged; an override may change it or never call
        // back, which stops the move.
        callBack.invoke(delay)
    }

    /**
     * 当答案选择项发生改变
     * @param question 题目
     */
    override fun onQuestionAnswerUpdate(question: QuestionEntity) {
        // Updates for questions other than the one on screen are ignored.
        if (question == controller.dataSet.currentItem()) {
            checkSubmitBtnStatus(question)
        }
    }

    /**
     * 当用户提交答案或跳过题目时的回调
     */
    override fun onQuestionAnswered(question: QuestionEntity, skip: Boolean) {
        // 非语音评测题目展示进度条，提交答案后隐藏按钮，防止重复提交
        bindingView.progressbar.isVisible = question.questionType.options.evaluateType != EvaluateTypes.AudioEvaluate
        // isInvisible keeps the layout space, so the screen does not shift, and the hidden
        // controls block a second submit.
        bindingView.submitBtn.isInvisible = true
        bindingView.skipTv.isInvisible = true
        bindingView.audioBtn.isInvisible = true
        bindingView.drawwordLayout.root.isInvisible = true

        // 回调子类，子类在此实现答案提交逻辑
        postQuestionAnswer(question, skip) {
            // The subclass must call this callback, or the controls stay hidden and the progress
            // bar stays shown.
            onQuestionAnswerPostEnd(it, question, skip)
        }
    }

    /**
     * 答案提交结束回调
     *
     * @param it 请求状态
     * @param question 题目对象
     * @param skip 是否被跳过
     */
    private fun onQuestionAnswerPostEnd(
        it: KResult<*>,
        question: QuestionEntity,
        skip: Boolean
    ) {
        // 恢复按钮显示状态
        bindingView.progressbar.isVisible = false
        // Controls are restored before the result is checked, so after a failure the question is
        // still in Answer mode and submit shows again for a retry.
        checkSubmitBtnStatus(question)
        checkAudioBtnStatus(question)
        checkDrawWordLayoutStatus(question)
        checkSkipBtnStatus()

        // On success the next step is chosen in this order: skip, evaluation, feedback, otherwise.
        // The delays are 500 ms for a skip, 2000 ms for a correct answer with feedback, and 500 ms
        // with no feedback.
        if (it is KResult.Success) {
            // 标记为回看模式
            question.sceneType = SceneTypes.Review
            // 题目已经回答完毕，中断倒计时
            controller.player.end(true)
            // 停止答题阶段的题目播放
            controller.audios.stopWithBtn()
            // 重新检查提交状态，禁用按钮
            checkSubmitBtnStatus(question)
            // 检查回答是否正确，该正确状态由各题目数据调度器更新
            val correct = question.questionType.dispatcher.corrected(question)
            if (skip) {
                // 如果是跳过的题目，不调用render方法，直接下一题
                nextQuestion(500)
            } else if (question.questionType.isEvaluate()) {
                // 如果该题目属于评测题，在服务器完成评测后展示结果

                // 展示评测结果
                getCurrentQuestionWidget()?.apply {
                    render(RenderTypes.PostEnd)
                }
                // 展示下一题按钮，题组成员不展示
                if (!question.extra.belongToGroupType) {
                    // Group members advance through their group, so they get no next button.
                    bindingView.nextQuestionTv.isVisible = true
                }
            } else if (logicType.feedback) {
                // 展示答题情况
                getCurrentQuestionWidget()?.apply {
                    render(RenderTypes.PostEnd)
                }
                // 检查题目是否回答正确
                if (correct) {
                    // 回答正确，播放正确音效
                    FeedbackSoundPlayer.playSound("name_ringtone_default_select_right")
                    // The 2000 ms delay leaves time for the sound and the rendered result before
                    // moving on.
                    nextQuestion(2000)
                } else {
                    // 回答错误，播放错误提示音效
                    FeedbackSoundPlayer.playSound("name_ringtone_default_select_wrong")
                    // 展示下一题按钮
                    bindingView.nextQuestionTv.isVisible = true
                }
            } else {
                // 不予展示答题情况直接下一题
                nextQuestion(500)
            }
            // 答案提交后处理
            // 回调控件提交后动作
            getCurrentQuestionWidget()?.apply {
                // Runs for every success branch, after any move to the next question has been
                // scheduled.
                afterUserAnswerSubmitted()
            }
        } else {
            // 答案提交失败
            it.toastIfFail()
        }
    }

    /**
     * 当问题被选中，即第一次被展示
     * @param question 题目
     * @param position 题目位置
     */
    override fun onQuestionSelected(question: QuestionEntity, position: Int) {
        // 隐藏软件盘
        activity?.let { KeyboardUtils.hideSoftInput(it) }
        //取消之前的任务
        ctx.handler.removeCallbacksAndMessages(null)
        //隐藏倒计时线条
        bindingView.progressbar.isInvisible = true

        // Every pending runnable on ctx.handler was removed above, so fast swiping refreshes only
        // the last selected question, 100 ms after it settles.
        ctx.handler.postDelayed({
            controller.evaluator.onQuestionSelected(question, position)
            checkAudioBtnStatus(question)
            checkSubmitBtnStatus(question)
            checkDrawWordLayoutStatus(question)
            checkGrammarBtnStatus(question)
            checkSkipBtnStatus()
        }, 100)
        // 设置顶部状态栏，包含标题和子标题
        bindingView.navTitleTv.apply {
            text = question.navTitle
            // Example questions hide the navigation title.
            visibility = if (question.example) View.GONE else View.VISIBLE
        }
        // 回看模式下展示下一题按钮
        bindingView.nextQuestionTv.isVisible = question.sceneType == SceneTypes.Review
        // Title and subtitle come from the question; a blank subtitle is hidden.
        bindingView.topBar.topTitleTv.text = question.topTitle
        bindingView.topBar.subtitle.apply {
            text = question.topSubTitle
            isVisible = question.topSubTitle.isNotBlank()
        }
        // 设置提交按钮点击事件
        bindingView.submitBtn.onClick {
            // Set again on each selection, so submit always acts on the question that was selected
            // last.
            onQuestionAnswered(question)
        }
    }

    /**
     * 问题全部完成或跳过完毕回调
     */
    override fun onQuestionAllAnsweredOrSkipped() {

    }

    /**
     * 返回键点击事件
     */
    override fun onBackPressed(): Boolean {
        // With no context, nothing is shown and false is returned.
        val context = context ?: return false
        DialogKt.show(context) {
            message(com.iflytek.library_business.R.string.bus_popup_quit)
            // Confirming closes the activity; cancelling only closes the dialog. Returning true
            // marks the back press as handled.
            positive(com.iflytek.library_business.R.string.base_confirm) { finishActivity() }
            negative(com.iflytek.library_business.R.string.bus_str_cancel) {}
        }
        return true
    }

    /**
     * The layer is passed as the owner; setup later reads the logic type from these options to
     * decide whether the pager can be swiped.
     */
    override fun onCreateQuestionController(): QuestionController {
        // 依赖当前层为生命周期主人，进行初始化
        return QuestionController(this).apply {
            //设置当前的逻辑题目类型
            options.logicTypes = logicType
        }
    }


    /**
     * 问题提交逻辑
     * @param question 题目
     * @param skip 是否是跳过当前题目
     * @param postFinishCallback 提交完毕回调，参数：请求状态
     */
    abstract fun postQuestionAnswer(
        question: QuestionEntity,
        skip: Boolean,
        postFinishCallback: (KResult<*>) -> Unit,
    )

    /**
     * 设置错误界面显示
     */
    protected fun setErrorLayout() {
        // After an error, the back button closes the page directly instead of asking first.
        bindingView.stateView.isVisible = true
        bindingView.stateView.showError()
        // 返回键直接关闭页面
        bindingView.topBar.backIv.onClick {
            finishActivity()
        }
    }

    /**
     * 设置题目数据集执行控制层，设置完毕后才会显示题目
     *
     * @param list 下载完毕的数据
     * @param initialQuestionIndex 要初始化显示的目标题目序号
     */
    protected fun setupController(list: List<QuestionEntity>, initialQuestionIndex: Int) {
        // Hides the loading overlay, then fills the data set before the navigator attaches the
        // pager at initialQuestionIndex.
        bindingView.stateView.isInvisible = true
        // 指定当前题目为回答模式
        controller.options.sceneTypes = SceneTypes.Answer
        // 初始化题目
        controller.dataSet.setup(list)
        // 设置导航
        controller.navigator.setup(ctx.self, bindingView.fragmentVp, initialQuestionIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending jumps are cleared and the audio tied to this layer is reset, so nothing runs
        // after the layer is destroyed.
        controller.navigator.clearJumpTask()
        AudioPlayManager.reset(this)
    }
}
