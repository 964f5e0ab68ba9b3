/*
 * Builds the header row shown above each question in a report, for items of type QuestionGroup. It
 * allocates a fresh view type and maps the QuestionGroup class to it, then binds the title with
 * the question index. The branches are tried in order: audio-evaluate questions hide the text
 * area, tracing questions show a right or wrong label, grouped questions render their body, and
 * all other questions show a label coloured by the score band.
 */
package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.View
import com.iflytek.clst.question.databinding.QuQuestionGroupBinding
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.getStateColor
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.viewTypeOf

internal object GroupAdapterSetup : (KAdapterSetup) -> Unit {
  override fun invoke(setup: KAdapterSetup) {
    val groupType = viewTypeOf()
    // The same groupType is passed to addTypeInternal at the end, so that class lookup and binding
    // resolve to this sub-type.
    setup.classViewTypeRegistry.put(QuestionGroup::class.java, groupType)
    val subTypeSetup = KSubTypeSetup<QuestionGroup, QuQuestionGroupBinding>(QuQuestionGroupBinding::class.java)
    subTypeSetup.bind { ctx: AdapterContext<QuestionGroup, QuQuestionGroupBinding> ->
      var groupScreenTextContainer = ctx.binding.groupScreenTextContainer
      // The text container is hidden by default on each bind so a recycled row does not show
      // another group's body.
      ctx.binding.groupScreenTextContainer.visibility = View.GONE
      var controller = ctx.adapter.extra[QuestionController::class] as QuestionController
      ctx.binding.titleTv.text =
        String.format(getString(R.string.bus_question_index), ctx.item.question.index)
      // 语音评测类型，隐藏题目展示区域
      if (ctx.item.question.questionType.options.evaluateType == EvaluateTypes.AudioEvaluate) {
        groupScreenTextContainer.visibility = View.GONE
      }
      // 描红类型，显示对错结果
      else if (ctx.item.question.questionType.options.category == QuestionCategory.DrawWord) {
        ctx.binding.judgeTv.visibility = View.VISIBLE
        // For tracing questions the label follows the correct flag returned by the dispatcher, not
        // the score.
        val result = ctx.item.question.questionType.dispatcher.getResult(ctx.item.question)
        ctx.binding.judgeTv.text =
          if (result.correct) getString(R.string.bus_answer_right) else getString(R.string.qu_answer_explain_wrong)
        com.iflytek.clst.question.items.choice.QuestionUISetup.setViewState(
          if (result.correct) ViewState.Correct else ViewState.Wrong,
          ctx.binding.judgeTv)
      } else {
        if (ctx.item.question.questionType.options.group) {
          ctx.binding.judgeTv.visibility = View.GONE
          groupScreenTextContainer.visibility = View.VISIBLE
          // The container is emptied before the body is rebuilt, which keeps views from piling up
          // when rows are reused.
          ctx.binding.groupScreenTextContainer.removeAllViews()
          ctx.item.question.body.forEach { item ->
            com.iflytek.clst.question.items.choice.QuestionUISetup.setupBody(
              ctx.item.question,
              item,
              LayoutInflater.from(ctx.binding.root.context),
              groupScreenTextContainer,
              controller,
              SceneTypes.Report,
              UICategory.Styled)
          }
        } else {
          ctx.binding.judgeTv.visibility = View.VISIBLE
          groupScreenTextContainer.visibility = View.GONE
          // correctState chooses the right or wrong text, while scoreState, using the same 60 and
          // 80 thresholds, chooses the colouring.
          val correctState = ctx.item.question.questionType.dispatcher.corrected(ctx.item.question)
          // 根据分数确定显示状态
          var scoreState: ViewState
          if (ctx.item.question.userScore < 60f) {
            scoreState = ViewState.Error
          } else if (ctx.item.question.userScore < 80f) {
            scoreState = ViewState.Wrong
          } else {
            scoreState = ViewState.Correct
          }
          ctx.binding.judgeTv.text =
            if (correctState) getString(R.string.bus_answer_right) else getString(R.string.qu_answer_explain_wrong)

          // For text evaluation the label text is replaced by the score and a unit; for example,
          // 65.4 shows "65" followed by the bus_score string and is styled Wrong.
          if (ctx.item.question.questionType.options.evaluateType == EvaluateTypes.TextEvaluate) {
            ctx.binding.judgeTv.text = "${ctx.item.question.userScore.toInt()}${getString(R.string.bus_score)}"
            if (ctx.item.question.userScore < 60f) {
              scoreState = ViewState.Error
            } else if (ctx.item.question.userScore < 80f) {
              scoreState = ViewState.Wrong
            } else {
              scoreState = ViewState.Correct
            }
          }
          // The background and text colour are reset here, and setViewState is applied last on top
          // of them.
          ctx.binding.judgeTv.setBackgroundResource(R.drawable.qu_shape_background_no_border_circle)
          ctx.binding.judgeTv.setTextColor(getStateColor(R.color.qu_choice_options_word_color))
          com.iflytek.clst.question.items.choice.QuestionUISetup.setViewState(scoreState, ctx.binding.judgeTv)
        }
      }
    }
    setup.addTypeInternal(subTypeSetup.build(), groupType)
  }
}
