package com.iflytek.clst.question

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.iflytek.ksf.view.KsfFragment

/**
 * Base of an answer screen: owns the [controller] (pager, data set, audio, timer, recorder,
 * evaluator) made by [onCreateQuestionController], and hears from it when a question is shown,
 * its answer changes or it is answered. Back presses go to [onBackPressed] first; when it returns
 * false the activity closes.
 */
abstract class KQuestionLogicLayer<VB : ViewBinding> : KsfFragment<VB>() {

    private var _controller: QuestionController? = null

    val controller: QuestionController
        get() = _controller ?: onCreateQuestionController().also { _controller = it }

    abstract fun onCreateQuestionController(): QuestionController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) finishActivity()
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    /** Handles back; true when handled (the screen stays). */
    override fun onBackPressed(): Boolean = false

    /** A question became the current page. */
    open fun onQuestionSelected(question: QuestionEntity, position: Int) {}

    /** The user changed the answer of [question] without confirming it. */
    open fun onQuestionAnswerUpdate(question: QuestionEntity) {}

    /** The user answered (or [skip]ped) [question]. */
    open fun onQuestionAnswered(question: QuestionEntity, skip: Boolean = false) {}

    /** Stops what the controller runs: audio, the count-down and a recording. */
    fun resetAllControllers() {
        controller.stopAudio()
        controller.timer.cancel()
        controller.recorder.end()
    }

    /** Every question of the data set is answered or skipped. */
    open fun onQuestionAllAnsweredOrSkipped() {}

    /** Lets the user page by swiping, or not. */
    open fun setPagerScrollEnabled(enable: Boolean) {
        controller.navigator.vpScrollable = enable
    }

    /** The question of the current page (an empty one before the paper is loaded). */
    val currentQuestion: QuestionEntity get() = controller.dataSet.currentItem() ?: QuestionEntity()

    /** The item screen of the current page. */
    fun getCurrentQuestionWidget(): KQuestionItemFragment? = controller.navigator.currentFragment()

    @get:JvmName("currentQuestionWidgetValue")
    val currentQuestionWidget: KQuestionItemFragment? get() = getCurrentQuestionWidget()

    override fun onDestroy() {
        _controller?.release()
        super.onDestroy()
    }
}
