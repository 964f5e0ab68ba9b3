/*
 * Runs a level-test answering session on top of BaseAnswerLogicLayer. The view model's question
 * list feeds the controller, and each answer moves the navigator on until the last question, when
 * the whole session is submitted under a loading dialog. If the result reports grading, the
 * activity closes, optionally opening the result and level screens first. Otherwise the next
 * paper's info is fetched, its resources are downloaded, and a new answer screen is opened for
 * that paper.
 */
package com.iflytek.component_level

import android.content.Intent
import android.os.Bundle

import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionKt
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.clst.question.ui.BaseAnswerLogicLayer
import com.iflytek.component_level.ui.HskLevelActivity
import com.iflytek.component_level.ui.LevelTestResultActivity2
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.ksf.component.DialogKt
import androidx.lifecycle.ViewModelProvider
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog

class LevelLogicLayer : BaseAnswerLogicLayer() {

    /**
     * The view model is lazy so that the factory reads the arguments set by newInstance, not the
     * null arguments present at construction.
     */
    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(arguments))[LevelAnswerViewModel::class.java] }

    private val resourceManager by lazy {
        ResourceDownloader()
    }

    private val loadingView by lazy {
        CommonLoadingDialog()
    }

    companion object {
        /**
         * Use this instead of the constructor: the arguments must be in place before the view
         * model is first touched.
         */
        fun newInstance(args: Bundle): LevelLogicLayer {
            return LevelLogicLayer().also { layer ->
                layer.arguments = args
            }
        }
    }

    override fun setup() {
        super.setup()
        // A non-empty list starts the controller at index 0, while a null or empty list shows the
        // error layout instead.
        viewModel.questionList.observe(this) {
            if (!it.isNullOrEmpty()) {
                setupController(it, 0)
            } else {
                setErrorLayout()
            }
        }
    }

    override fun onQuestionAnswered(question: QuestionEntity, skip: Boolean) {
        question.skipped = skip
        // Only the last question in the data set triggers submission; every other question just
        // advances. With an empty data set lastOrNull is null, so nothing is submitted.
        if (controller.dataSet.dataSetList.lastOrNull() == question) {
            // The dialog is dismissed inside the observer, so it closes on both success and
            // failure.
            loadingView.show(ctx.fragmentManager)
            viewModel.submitAnswer().observe(this) { result ->
                loadingView.dismiss()
                success(result) {
                    // A true grading flag ends the session here, and false starts another stage
                    // through startNextGrading.
                    if (it.grading) {
                        if (QuestionKt.options.showLevelTestResultPage) {
                            Intent(ctx.context, LevelTestResultActivity2::class.java).also {
                                startActivity(it)
                            }
                        }
                        // 判卷结束，回到HSK首页
                        if (AppSettings.mock_level_name.isNotEmpty()) {
                            val s = getString(R.string.level_display_current_level) + AppSettings.mock_level_name
                            startActivity(Intent(ctx.context, HskLevelActivity::class.java))
                        }
                        // Runs after any activities above have been started, whatever the option
                        // and setting values are.
                        finishActivity()
                    } else {
                        startNextGrading()
                    }
                }
                fail(result) {
                    // On failure the user stays on the last question with no retry started here.
                    toast(R.string.hsk_save_answer_fail_msg)
                }
            }
        } else {
            controller.navigator.next {}
        }
    }

    override fun onBeforeNextQuestion(question: QuestionEntity, delay: Long, callBack: (Long) -> Unit) {
        super.onBeforeNextQuestion(question, delay, callBack)
    }

    /**
     * No request is made per question; only the skip flag is recorded, and submission happens once
     * in onQuestionAnswered.
     */
    override fun postQuestionAnswer(question: QuestionEntity, skip: Boolean, postFinishCallback: (KResult<*>) -> Unit) {
        question.skipped = skip
    }

    override fun onQuestionAllAnsweredOrSkipped() {
    }

    override fun onBackPressed(): Boolean {
        DialogKt.confirm(
            com.iflytek.library_business.R.string.bus_popup_quit_unsaved,
            com.iflytek.library_business.R.string.common_ok,
            com.iflytek.library_business.R.string.bus_str_cancel
        ) {
            finishActivity()
        }
        // Back is always consumed, and the activity closes only if the user confirms.
        return true
    }

    // 开始下一阶段的判卷流程
    private fun startNextGrading() {
        viewModel.getPaperInfo().observe(this) {
            // The exam check status is cleared before the next paper's resources are downloaded.
            success(it) { info ->
                viewModel.cleanExamCheckStatus()
                startDownloadResource(info)
            }
            fail(it) {
                toast(R.string.hsk_save_answer_fail_msg)
            }
        }
    }

    private fun startDownloadResource(info: LevelPaperApiEntity) {
        // Cancelling the download closes the activity.
        resourceManager.cancelBlock = {
            finishActivity()
        }
        // The download target ("/level", paperId) must match the ResourceReader.getResDir lookup
        // in the block. For example, paperId 42 is stored and read under "/level" with "42". The
        // answer screen is opened before this activity finishes.
        resourceManager.startDownload(
            requireActivity(),
            info.paperUrl,
            "/level",
            info.paperId.toString(),
            info.version,
            block = {
                val baseUrl =
                    ResourceReader.getResDir("/level", info.paperId.toString())
                val type = LogicTypes.LevelTest.type
                QuestionRouter.openAnswer(
                    QuestionParams(
                        logicType = type,
                        dirPath = baseUrl.absolutePath,
                        primaryId = info.paperId.toString(),
                        topTitle = com.iflytek.ksf.component.getString(R.string.level_top_bar_title),
                        handleBy = true
                    )
                )
                finishActivity()
            }
        )
    }
}
