/*
 * Shows a homework screen for open-ended questions. It loads the question list through the view
 * model, then either embeds an AI correction result page or hands the questions to the question
 * controller's pager. A single bottom button is reused: it submits in Answer mode and offers
 * editing in review mode. Each reload re-runs the same observer, so a successful submit or the
 * result page's callback can switch the screen between the two layouts.
 */
package com.iflytek.clst.component_textbook.normal.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.databinding.TbOpentypeLogicLayerBinding
import com.iflytek.clst.question.HomeworkState
import com.iflytek.clst.question.KQuestionLogicLayer
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.items.HomeworkAICorrectResultFragment
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus

class OpenTypeHomeworkLogicLayer : KQuestionLogicLayer<TbOpentypeLogicLayerBinding>() {

	/**
	 * The view model is built with this fragment's arguments and added as a lifecycle observer
	 * only when it implements LifecycleObserver.
	 */
	private val viewModel: TbAnswerViewModel by lazy {
		val vm = ViewModelProvider(this, ViewModelFactory(arguments)).get(TbAnswerViewModel::class.java)
		if (vm is LifecycleObserver) {
			lifecycle.addObserver(vm)
		}
		vm
	}

	/**
	 * This is recalculated on every list load, and a successful submit uses it to choose between
	 * reloading and updating in place.
	 */
	private var isWriteType = false

	override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): TbOpentypeLogicLayerBinding {
		return TbOpentypeLogicLayerBinding.inflate(inflater, container, false)
	}

	override fun setup() {
		immersion {
			titleBar(bindingView.topBar)
		}

		bindingView.backIv.onClick {
			onBackPressed()
		}

		// 禁止手势滑动
		bindingView.fragmentVp.isUserInputEnabled = false
		// The loading overlay stays visible until a non-empty list arrives.
		bindingView.loadingQuestionList.visibility = View.VISIBLE
		bindingView.questionLoadingText.text = getString(com.iflytek.library_business.R.string.base_str_loading)
		// This runs for the first refreshQuestions call and again for each later reload.
		viewModel.questionList.observe(this) {
			// On a null or empty list the overlay stays up, and back now finishes the activity
			// directly with no confirm dialog.
			if (it.isNullOrEmpty()) {
				// 题目数据加载失败
				bindingView.backIv.onClick {
					finishActivity()
				}
				return@observe
			}
			bindingView.loadingQuestionList.visibility = View.GONE
			bindingView.logicLayerCorrectLoading.visibility = View.GONE
			// 仅支持单题的作答
			isWriteType = (it.size == 1 && it[0].extra.isWrite)
			val hwState = it[0].extra.hwState
			val aiInfo = it[0].aiInfo
			Logger.d("OpenTypeHomework", "isAiButtonStatus=${AppSettings.isAiButtonStatus},isWriteType=$isWriteType,hwState=$hwState,aiInfo=$aiInfo")
			// For example, a single writing question with a state other than None or NotComplete,
			// AI status not StatusComplete, and the AI switch on shows the result page instead of
			// the pager.
			if (isWriteType && hwState != HomeworkState.None && hwState != HomeworkState.NotComplete && aiInfo?.aiCorrectStatus != CorrectionStatus.StatusComplete && AppSettings.isAiButtonStatus) {
				// 已做但未查看的批改。 兼容AI配置按钮开关
				bindingView.flHomeworkCorrectResult.visibility = View.VISIBLE
				bindingView.topTitleTv.text = it[0].topTitle
				val aiHwkReportFragment = HomeworkAICorrectResultFragment()
				// The callback reloads the questions so this observer decides the layout again; it
				// returns null.
				aiHwkReportFragment.initFragment(bindingView.flHomeworkCorrectResult.id, it[0], controller) {
					viewModel.refreshQuestions()
					null
				}
				val transaction = activity?.supportFragmentManager?.beginTransaction()
				transaction?.replace(bindingView.flHomeworkCorrectResult.id, aiHwkReportFragment)?.commit()
				// The data set is still filled so onBackPressed can check scene types, but no
				// pager navigator is set up on this path.
				controller.dataSet.setup(it)
				return@observe
			}
			bindingView.flHomeworkCorrectResult.visibility = View.GONE
			// Every question is set to Answer before the data set is built, so the pager opens in
			// answer mode.
			controller.options.sceneTypes = SceneTypes.Answer
			controller.dataSet.setup(it)
			controller.navigator.setup(ctx.self as Fragment, bindingView.fragmentVp, viewModel.initialQuestionIndex)
		}

		viewModel.refreshQuestions()
	}

	/**
	 * The button submits in Answer mode, becomes an edit button when the state is modifiable and
	 * AI Chinese marking is off, and is hidden otherwise.
	 */
	private fun checkSubmitBtnStatus(entity: QuestionEntity) {
		if (entity.sceneType == SceneTypes.Answer) {
			bindingView.submitBtn.visibility = View.VISIBLE
			bindingView.submitBtn.text = getString(com.iflytek.library_business.R.string.bus_submit)
			bindingView.submitBtn.onClick {
				onQuestionAnswered(entity)
			}
			return
		}
		val currentState = entity.extra.hwState
		val isAiMarking = AppConfigManager.isAiChinese
		if (currentState.modifiable && !isAiMarking) {
			bindingView.submitBtn.visibility = View.VISIBLE
			bindingView.submitBtn.text = getString(R.string.bus_edit)
			// Editing switches the question back to Answer and calls this method again, so the
			// same button turns into submit.
			bindingView.submitBtn.onClick {
				entity.sceneType = SceneTypes.Answer
				checkSubmitBtnStatus(entity)
				currentQuestionWidget?.render()
			}
		} else {
			bindingView.submitBtn.visibility = View.GONE
		}
	}

	override fun onQuestionAnswerUpdate(question: QuestionEntity) {
		checkSubmitBtnStatus(question)
	}

	override fun onQuestionAnswered(question: QuestionEntity, skip: Boolean) {
		// The widget is given a chance to write pending input into the entity before the answered
		// check runs; an incomplete answer returns silently.
		currentQuestionWidget?.beforeAnswerSubmitted()
		// 检查是否完成作答
		if (!question.questionType.dispatcher.isAnswered(question, viewModel.logicType)) {
			return
		}

		bindingView.loadingQuestionList.visibility = View.VISIBLE
		bindingView.questionLoadingText.text = "提交中"
		// The overlay is reused as a "submitting" indicator and hidden whatever the result.
		viewModel.postLog(question, true).observe(this) {
			bindingView.loadingQuestionList.visibility = View.GONE
			if (it is KResult.Success) {
				// A single writing question is reloaded from the server so the observer can show
				// the AI result page.
				if (isWriteType) {
					// 作文题的处理
					viewModel.refreshQuestions()
					return@observe
				}
				// Other questions notify the content list and are marked reviewed locally, with no
				// reload.
				LiveEventBus.get("tb_msg_key_fresh_content_list", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
				question.sceneType = SceneTypes.Review
				question.extra.hwState = HomeworkState.CompletedNotCorrection
				checkSubmitBtnStatus(question)
				currentQuestionWidget?.afterUserAnswerSubmitted()
				currentQuestionWidget?.render()
			} else {
				it.toastIfFail()
			}
		}
	}

	override fun onQuestionSelected(question: QuestionEntity, position: Int) {
		super.onQuestionSelected(question, position)
		checkSubmitBtnStatus(question)
		bindingView.topTitleTv.text = question.topTitle
	}

	override fun onBackPressed(): Boolean {
		// An empty data set counts as finished, so back closes at once.
		val isFinished = controller.dataSet.dataSetList.all {
			Logger.d("OpenTypeHomework", "onBack press:${it.sceneType}")
			it.sceneType == SceneTypes.Review
		}
		if (isFinished) {
			finishActivity()
		} else {
			DialogKt.confirm(
				com.iflytek.library_business.R.string.bus_popup_quit,
				com.iflytek.library_business.R.string.common_ok,
				com.iflytek.library_business.R.string.bus_str_cancel
			) {
				currentQuestionWidget?.beforeAnswerPageLeave()
				finishActivity()
			}
		}
		// Returns true when the confirm dialog was shown, and false when the activity was finished
		// directly.
		return !isFinished
	}

	/**
	 * Reading the view model here creates it lazily if setup has not already done so.
	 */
	override fun onCreateQuestionController() = QuestionController(this).apply {
		options.logicTypes = viewModel.logicType
	}

	companion object {
		fun newInstance(args: Bundle): OpenTypeHomeworkLogicLayer {
			val fragment = OpenTypeHomeworkLogicLayer()
			fragment.arguments = args
			return fragment
		}
	}
}
