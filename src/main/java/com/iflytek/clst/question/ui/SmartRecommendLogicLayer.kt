/*
 * Runs the smart-recommend practice. SmartRecommendViewModel fetches the questions once, converts
 * them with the default question converter and numbers them. The layer then hands the list to the
 * base answer controller, starting at the first question, or shows the error layout when the list
 * is empty. No answer is posted: each question is only marked skipped or not. Once every question
 * is answered or skipped, the layer either closes or shows a score dialog that cannot be dismissed
 * and closes on confirm.
 */
package com.iflytek.clst.question.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.iflytek.clst.question.ConvertOptions
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.R
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.api.QuestionRepository
import com.iflytek.clst.question.converter
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ViewModelFactory
import java.io.File

/**
 * The smart-recommend practice: the server's questions for the recommended sound or word
 * (params.smartRecommendWordCategory / smartRecommendParams), each checked on the page with its feedback;
 * at the end the score card (params.showScoreCard) shows how many were right.
 */
class SmartRecommendLogicLayer : BaseAnswerLogicLayer() {

    /**
     * Built through ViewModelFactory with the fragment's arguments, so the view model reads the
     * same route params. It is lazy because newInstance sets the arguments only after
     * construction.
     */
    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(arguments))[SmartRecommendViewModel::class.java] }

    override fun setup() {
        super.setup()
        viewModel.questionList.observe(this) {
            // An empty list means either a failed request or a conversion that threw.
            if (it.isEmpty()) setErrorLayout() else setupController(it, 0)
        }
    }

    /** Nothing is handed in: the practice's answers are checked on the page. */
    override fun postQuestionAnswer(question: QuestionEntity, skip: Boolean, postFinishCallback: (KResult<*>) -> Unit) {
        question.skipped = skip
        // The callback reports success at once, so the base layer moves on without waiting for any
        // network call.
        postFinishCallback(KResult.Success(Unit))
    }

    override fun onQuestionAllAnsweredOrSkipped() {
        if (!params.showScoreCard) {
            finishActivity()
            return
        }
        val list = controller.dataSet.dataSetList
        // Counts the questions whose corrected() is true; for example, 3 right out of 5 fills the
        // message with 3 and 5.
        MaterialDialog(requireContext())
            .title(R.string.tb_smart_recommend)
            .message(text = getString(R.string.qu_recommend_score, list.count { it.corrected() }, list.size))
            .cancelable(false)
            .positiveButton(com.iflytek.library_business.R.string.base_confirm) { finishActivity() }
            .show()
    }

    companion object {
        fun newInstance(args: Bundle) = SmartRecommendLogicLayer().apply { arguments = args }
    }
}

/** The practice's questions from the server, numbered; empty when they could not be fetched or read. */
class SmartRecommendViewModel(private val bundle: Bundle) : ViewModel() {

    private val params by lazy { QuestionRouter.getParams(bundle) }

    val questionList = liveData<List<QuestionEntity>> {
        val result = QuestionRepository.getSmartRecommendQuestions(params.smartRecommendWordCategory, params.smartRecommendParams)
        if (result !is KResult.Success) {
            emit(emptyList())
            return@liveData
        }
        // The server's questions are wrapped in a JSON object under "questions" and set as the
        // options' json text before conversion. Any exception while converting yields an empty
        // list.
        val list = runCatching {
            QuestionTypes.default.converter.convert(
                ConvertOptions(File(""), "index.json", 0, "", questionType = QuestionTypes.default, topTitle = params.topTitle,
                    topSubTitle = "", sceneType = SceneTypes.Answer, logicType = LogicTypes.SmartRecommend)
                    .apply { json = JsonObject().apply { add("questions", result.data.questions) }.toString() }
            )
        }.getOrDefault(emptyList())
        list.forEachIndexed { i, q ->
            q.index = i + 1
            // Index and nav title are 1-based, so the second of five questions reads "2 / 5".
            q.navTitle = "${i + 1} / ${list.size}"
        }
        emit(list)
    }
}
