/*
 * Builds the report row for a spoken-evaluation question, registered under the view type taken
 * from symbol.type. On each bind it reads the QuestionController from the adapter's extra map and
 * stores the evaluation score on the entity. It then tints the score badge by the user's score
 * band, rebuilds the question body and sets the two speaker buttons from play-state strings kept
 * in the row model's extra. The row model's extra is where the "standardAudioState" and
 * "recordAudioState" strings are read from.
 */
package com.iflytek.clst.question

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import com.iflytek.clst.question.databinding.QuWordsentenceEvaluateAdapterWidgetBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.onClick
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

internal class CommAudioEvaluateSetup(private val symbol: QuestionSymbol) : (KAdapterSetup) -> Unit {
  override fun invoke(setup: KAdapterSetup) {
    val type = symbol.type
    val subTypeSetup = KSubTypeSetup<QuestionReportEntity, QuWordsentenceEvaluateAdapterWidgetBinding>(QuWordsentenceEvaluateAdapterWidgetBinding::class.java)
    subTypeSetup.bind { ctx: AdapterContext<QuestionReportEntity, QuWordsentenceEvaluateAdapterWidgetBinding> ->
      val controller = ctx.adapter.extra[QuestionController::class] as QuestionController
      val entity = ctx.item.question
      val result = entity.evaluateResource.result
      // When a result exists, evaluate_score becomes -1 if it was rejected and totalScore
      // otherwise; with no result the stored value is left as it was.
      result?.run { entity.extra.evaluate_score = if (isRejected) -1f else this.totalScore }
      val inflater = LayoutInflater.from(ctx.binding.root.context)
      val scoreTv = ctx.binding.scoreTv
      val background = scoreTv.background
      var viewState: ViewState
      // Score bands: below 60 is Error, below 80 is Wrong, and 80 or more is Correct. For example,
      // 72.9 gives Wrong, and the badge shows "72" because toInt truncates.
      if (ctx.item.question.userScore < 60f) {
        viewState = ViewState.Error
      } else if (ctx.item.question.userScore < 80f) {
        viewState = ViewState.Wrong
      } else {
        viewState = ViewState.Correct
      }
      // Only a GradientDrawable background is recoloured; any other drawable keeps its own colour.
      if (background is GradientDrawable) {
        background.setColor(viewState.primaryColor.getColor())
      }
      scoreTv.text = ctx.item.question.userScore.toInt().toString()

      // Recycled rows still hold the previous item's body views, so the container is cleared
      // before rendering again.
      ctx.binding.bodyContent.removeAllViews()
      entity.body.forEach { item ->
        if (item.style?.type == StyledType.NotSet.type) {
          item.style?.type = StyledType.Main.type
        }
        item.type = when (item.type) {
          ResourceTypes.Image.type -> {
            ResourceTypes.Image.type
          }
          ResourceTypes.Syllable.type -> {
            ResourceTypes.Syllable.type
          }
          else -> {
            ResourceTypes.Phonetic.type
          }
        }
        QuestionUISetup.setupBody(entity, item, inflater, ctx.binding.bodyContent, controller, SceneTypes.Report, UICategory.Styled)
      }

      // 音频播放控制
      ctx.binding.commonSpeakerAudioBtn.run {
        visibility = if (!entity.evaluateResource.audioFile1.isNullOrBlank()) View.VISIBLE else View.GONE
      }
      // Only "none" and "started" change the icons; any other value leaves whatever icon the
      // recycled view already had.
      var audioState = ctx.model.extra.getString("standardAudioState", "none")
      var audioState_ = ctx.model.extra.getString("recordAudioState", "none")
      if (audioState == "none") {
        ctx.binding.commonSpeakerAudioBtn.setImageResource(R.drawable.bus_ic_result_page_audio_static_play_btn)
      } else if (audioState == "started") {
        ctx.binding.commonSpeakerAudioBtn.setImageResource(R.drawable.bus_ic_result_page_audio_playing_btn)
      }
      if (audioState_ == "none") {
        ctx.binding.commonSpeakerRecordBtn.setImageResource(R.drawable.bus_ic_result_page_record_pause_btn)
      } else if (audioState_ == "started") {
        ctx.binding.commonSpeakerRecordBtn.setImageResource(R.drawable.bus_ic_result_page_record_playing_btn)
      }
      ctx.binding.commonSpeakerRecordBtn.run{
        visibility = if (result?.mp3Url != null) View.VISIBLE else View.GONE
      }
      // Each action captures the state string read during this bind, so a state change shows only
      // after the row is bound again.
      ctx.binding.commonSpeakerAudioBtn.onClick(StandardAudioPlayAction(entity, controller, audioState, ctx))
      ctx.binding.commonSpeakerRecordBtn.onClick(RecordAudioPlayAction(result, controller, audioState_, ctx))
    }
    setup.addTypeInternal(subTypeSetup.build(), type)
  }
}
