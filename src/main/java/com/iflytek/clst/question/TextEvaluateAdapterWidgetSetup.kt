/*
 * Registers how a text-evaluation (writing) question report item is drawn. It covers
 * sentence-making, composition and abbreviation questions. Each bind rebuilds the body views and
 * picks the user's text from the annotation JSON or the raw answer. It then fills the answer and
 * reference rows and adds category-specific body content. Last, it sets up the large-model
 * correction button from the AI correction status.
 */
package com.iflytek.clst.question

import android.content.Intent
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.iflytek.clst.question.databinding.QuTextevaluateAdapterWidgetBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.correct.CorrectResultActivity
import com.iflytek.universal.logger.core.Logger
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup
import org.json.JSONObject

class TextEvaluateAdapterWidgetSetup(
    private val symbol: QuestionSymbol
) : (KAdapterSetup) -> Unit {
    override fun invoke(adapterSetup: KAdapterSetup) {
        val type = symbol.type
        val itemSetup =
            KSubTypeSetup<QuestionReportEntity, QuTextevaluateAdapterWidgetBinding>(
                QuTextevaluateAdapterWidgetBinding::class.java
            )
        itemSetup.bind {
            val container = binding.bodyContent
            // Views are recycled, so body views from an earlier item are removed before new ones
            // are added.
            container.removeAllViews()
            val inflater = LayoutInflater.from(container.context)
            val question = item.question

            // The requirement is added first, as a plain text body, so it sits above the
            // category-specific content.
            if (question.requirement.isNotBlank()) {
                val resource = BodyResource(ResourceTypes.Text.type, question.requirement)
                QuestionUISetup.setupBody(
                    question,
                    resource,
                    inflater,
                    container
                )
            }
            val hasImg: Boolean
            val asrStr: String
            //有批注时取批注中的文本，否则取用户答案
            val annotation = item.question.extra.annotation ?: ""
            // A non-blank annotation must be JSON; its "text" field becomes the shown answer. In
            // that case hasImg is true, which later skips composition keyword highlighting.
            if (annotation.isNotBlank()) {
                asrStr = JSONObject(annotation).optString("text")
                hasImg = true
            } else {
                asrStr = item.question.userAnswer
                hasImg = false
            }

            if (item.question.questionType.options.category == QuestionCategory.WriteAbbreviation) {
                binding.yourAnswerTitle.isVisible = true
                // Abbreviation answers hold two parts joined by "&&". Only an answer that splits
                // into exactly two parts fills the title and content here.
                val answers = asrStr.split("&&")
                if (answers.size == 2) {
                    binding.apply {
                        listOf(yourAnswerTitle, yourAnswerContent).forEach {
                            // A link movement method is needed so that clickable spans in the
                            // built text react to taps.
                            it.movementMethod = LinkMovementMethod.getInstance()
                        }
                        // The text is computed through model.useCache under a key. The key
                        // "content" is also used by the non-abbreviation branch below.
                        yourAnswerTitle.text = model.useCache("title") {
                            evaluateTitleContent(answers)
                        }
                        yourAnswerContent.text = model.useCache("content") {
                            evaluateContent(answers)
                        }
                    }
                }
            } else {
                binding.yourAnswerContent.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    text = model.useCache("content") {
                        evaluateUserContent(asrStr)
                    }
                }
                binding.yourAnswerTitle.isVisible = false
            }

            binding.correctAnswerContent.apply {
                // Only the first standard answer is shown. It is empty when there is none.
                text = item.question.evaluateResource.standardAnswer?.firstOrNull() ?: ""
            }
            val quType = question.questionType.options.category
            // Only these three categories add body content. Any other category shows just the
            // requirement.
            when {
                //造句
                quType == QuestionCategory.WriteSentence -> {
                    question.body.forEach {
                        // This changes the displayType of the question's own body resources in
                        // place, so text parts render as keywords.
                        if (it.resType == ResourceTypes.Text) {
                            it.displayType = DisplayTypes.Keyword
                        }
                        QuestionUISetup.setupBody(
                            question,
                            it,
                            inflater,
                            container
                        )
                    }
                }
                //作文
                quType == QuestionCategory.WriteComposition -> {
                    //作文  图片显示
                    question.body.filter { it.resType == ResourceTypes.Image }.forEach {
                        QuestionUISetup.setupBody(
                            question,
                            it,
                            inflater,
                            container
                        )
                    }
                    //无批注时显示关键词并在答案中高亮
                    if (!hasImg) {
                        // Reached only when there is no annotation. The composition's text body
                        // parts become the keyword list.
                        val wordList =
                            question.body.filter { it.resType == ResourceTypes.Text }.map { it.content }
                        if (wordList.isNotEmpty()) {
                            // All keywords go into one keyword resource, separated by two spaces,
                            // rather than one view per word.
                            val wordText = wordList.joinToString("  ")
                            val textResource =
                                BodyResource(ResourceTypes.Text.type, wordText).apply {
                                    displayType = DisplayTypes.Keyword
                                }
                            QuestionUISetup.setupBody(
                                question,
                                textResource,
                                inflater,
                                container
                            )
                        }
                        //关键词蓝色高亮
                        var source = question.userAnswer
                        wordList.forEach {
                            // Each keyword is used as a regex, and each match is wrapped in a blue
                            // font tag. For example, keyword "sun" in "the sun" gives "the <font
                            // color="#2287FE">sun</font>". This replaces the answer text set
                            // earlier with the highlighted raw user answer.
                            source = source.replace(it.toRegex(), "<font color=\"#2287FE\">$it</font>")
                        }
                        binding.yourAnswerContent.text = Html.fromHtml(source)
                    }
                }
                quType == QuestionCategory.WriteAbbreviation -> {
                    //缩写
                    question.body.forEach {
                        QuestionUISetup.setupBody(
                            question,
                            it,
                            inflater,
                            container
                        )
                    }
                }
            }
            //大模型解析逻辑
            binding.llLargeModel.isVisible = item.question.isShowNewLogic
            if (item.question.isShowNewLogic) {
                // The listener is cleared on every bind, because only the completed state sets a
                // new one. This keeps the correcting and failed states from keeping a recycled
                // click action.
                binding.llLargeModel.setOnClickListener(null)
                when (item.question.aiInfo?.aiCorrectStatus) {
                    // While correction is running, the button shows the correcting text and no
                    // click action is set.
                    CorrectionStatus.StatusCorrecting -> {
                        binding.tvLargeModelTitle.setText(R.string.bus_correct_correcting)
                        binding.llLargeModel.setBackgroundResource(R.drawable.qu_btn_bg_origin_border_origin_radius_8)
                    }

                    // Once AI correction is done, the button opens the result screen, passing the
                    // answer id, a business type and the original text.
                    CorrectionStatus.StatusCompleteAI -> {
                        binding.tvLargeModelTitle.setText(R.string.bus_correct_look_result)
                        binding.tvLargeModelTitle.setTextColor(getColor(R.color.color_primary))
                        binding.llLargeModel.setBackgroundResource(R.drawable.qu_btn_bg_blue_border_blue_radius_8)
                        binding.llLargeModel.onClick {
                            val originText =
                                if (item.question.questionType.options.category == QuestionCategory.WriteAbbreviation) {
                                    // For abbreviation questions, only the part after "&&" is sent
                                    // as the original text.
                                    item.question.userAnswer.substringAfter("&&")
                                } else {
                                    item.question.userAnswer
                                }
                            val intent = Intent(AppContext.activity, CorrectResultActivity::class.java)
                            intent.putExtra(
                                "bizId",
                                (item.question.aiInfo?.answerId ?: 0L).toString()
                            )
                            var homeworkType = question.extra.homeworkType
                            Logger.d("WangHao", "Widget homeworkType=$homeworkType")
                            // A homework type of 5 is passed through as bizType. Any other value,
                            // or null, sends 1.
                            if (homeworkType != null && homeworkType == 5) {
                                intent.putExtra(
                                    "bizType",
                                    homeworkType
                                )
                            } else {
                                intent.putExtra(
                                    "bizType",
                                    1
                                )
                            }

                            intent.putExtra("originText", originText)
                            AppContext.context.startActivity(intent)
                        }
                    }

                    // The failed state shows error text and colour, and stays unclickable because
                    // the listener was cleared above.
                    CorrectionStatus.StatusFail -> { //校正失败不允许点击

                        binding.tvLargeModelTitle.setText(getString(R.string.bus_correct_failed))
                        binding.tvLargeModelTitle.setTextColor(getColor(R.color.qu_state_error))
                        binding.llLargeModel.setBackgroundResource(R.drawable.qu_btn_bg_origin_border_origin_radius_8)
                    }

                    else -> {
                        // Any other status, including a null aiInfo, hides the button even though
                        // isShowNewLogic is true.
                        binding.llLargeModel.isVisible = false
                    }
                }
            }
        }
        // The binding is registered under the symbol's type for the adapter.
        adapterSetup.addTypeInternal(itemSetup.build(), type)
    }
}
