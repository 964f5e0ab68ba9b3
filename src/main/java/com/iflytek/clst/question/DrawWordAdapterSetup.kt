/*
 * Builds the report row for a character-tracing question, registered under symbol.type. It shows
 * the evaluation text in the KAITI typeface and renders every body item in the Report scene. It
 * then parses userAnswer as StrokeInfoEntity JSON to fill in the mistake count and the score.
 */
package com.iflytek.clst.question

import android.view.LayoutInflater
import com.google.gson.Gson
import com.iflytek.clst.question.databinding.QuDrawwordAdapterWidgetBinding
import com.iflytek.clst.question.widgets.RenderOption
import com.iflytek.clst.question.widgets.renderBody
import com.iflytek.ksf.component.TypefaceKt
import com.iflytek.library_business.card.copychar.StrokeInfoEntity
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

internal class DrawWordAdapterSetup(private val symbol: QuestionSymbol) : (KAdapterSetup) -> Unit {
  override fun invoke(setup: KAdapterSetup) {
    val type = symbol.type
    val subTypeItemSetup = KSubTypeSetup<QuestionReportEntity, QuDrawwordAdapterWidgetBinding>(QuDrawwordAdapterWidgetBinding::class.java)
    subTypeItemSetup.bind { ctx: AdapterContext<QuestionReportEntity, QuDrawwordAdapterWidgetBinding> ->
      ctx.binding.bodyContent.removeAllViews()
      val inflater = LayoutInflater.from(ctx.binding.bodyContent.context)
      val entity = ctx.item.question
      // 题干
      ctx.binding.evaluateTv.typeface = TypefaceKt.KAITI
      ctx.binding.evaluateTv.text = entity.evaluateResource.evaluateText
      // If userAnswer is null or not valid StrokeInfoEntity JSON, the bind stops after the body and
      // both answer texts are cleared.
      entity.body.forEach { item ->
        renderBody(entity,
          item,
          inflater,
          ctx.binding.bodyContent,
          RenderOption(SceneTypes.Report))
      }
      // 答案
      val strokeResult = try {
        // 反序列化自定义对象
        Gson().fromJson(entity.userAnswer, StrokeInfoEntity::class.java)
      } catch (e: Exception) {
        // 如果转换失败，返回null
        null
      }
      // 如果对象为空，则退出绘制
      if (strokeResult == null) {
        ctx.binding.yourAnswerContent.text = ""
        ctx.binding.correctAnswerContent.text = ""
        return@bind
      }
      // 错误笔画数
      ctx.binding.yourAnswerContent.text = strokeResult.totalMistakes.toString()
      // 分数
      ctx.binding.correctAnswerContent.text = entity.userScore.toInt().toString()
    }
    setup.addTypeInternal(subTypeItemSetup.build(), type)
  }

}
