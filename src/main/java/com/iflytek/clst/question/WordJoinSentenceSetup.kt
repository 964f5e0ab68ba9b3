/*
 * Adds an adapter subtype that draws a report row for a word-join-sentence question: the learner's
 * answer, built from the chosen options, and the correct answer when the learner got it wrong.
 * Each bind clears the container and inflates one of two layouts. If any correct-answer item is
 * phonetic, it uses a pinyin layout that merges phonetic sentences; otherwise it uses a text
 * layout that joins the option contents. Both branches render the audio body when there is one and
 * hide the correct-answer views, showing them again only for a wrong answer. The
 * QuestionController is read from the adapter's extra map, with its class as the key.
 */
package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.View
import com.iflytek.clst.question.databinding.QuEmptyContainerBinding
import com.iflytek.clst.question.databinding.QuWordJoinSentenceAdapterWidgetBinding
import com.iflytek.clst.question.databinding.QuWordJoinSentenceAdapterWidgetPinyinBinding
import com.iflytek.clst.question.widgets.RenderOption
import com.iflytek.clst.question.widgets.renderBody
import com.iflytek.ksf.component.phonetic.PhoneticConverter
import com.iflytek.ksf.component.phonetic.PhoneticSentence
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

class WordJoinSentenceSetup(private val symbol: QuestionSymbol) :
    (KAdapterSetup) -> Unit {

    override fun invoke(adapterSetup: KAdapterSetup) {
        val qType = symbol.type
        val typeSetup = KSubTypeSetup<QuestionReportEntity, QuEmptyContainerBinding>(QuEmptyContainerBinding::class.java)
        typeSetup.bind {
            val adapterData = item
            val question = adapterData.question
            val inflater = LayoutInflater.from(binding.root.context)

            val correctAnswer = question.correctAnswer
            // A single phonetic item in the correct answer is enough to send the whole row down
            // the pinyin branch.
            val isPinyinQuestion = correctAnswer.any { it.resType == ResourceTypes.Phonetic }
            val isOptionCorrect = with(question.questionType.dispatcher) {
                question.corrected()
            }
            // This is null when no controller is stored under this key, and it is passed to
            // renderBody either way.
            val controller = adapter.extra[QuestionController::class] as QuestionController?
            binding.root.removeAllViews()
            // 拼音题：将答案转换为拼音句子后合并显示
            if (isPinyinQuestion) {
                // The container was emptied just before this, so a recycled row does not keep the
                // last item's layout; inflating with attach set to true adds the new layout to it
                // directly.
                val pinyinSetupBinding = QuWordJoinSentenceAdapterWidgetPinyinBinding.inflate(
                    inflater,
                    binding.root,
                    true
                )
                // 有音频时渲染音频题干
                if (question.audioResource.hasAudio) {
                    val body = question.audioResource.audioBody
                    renderBody(
                        question,
                        body,
                        inflater,
                        pinyinSetupBinding.bodyContent,
                        RenderOption(
                            sceneType = SceneTypes.Report,
                            controller = controller
                        )
                    )
                }
                // 隐藏正确答案布局
                pinyinSetupBinding.correctAnswerTitleTv.visibility = View.GONE
                pinyinSetupBinding.correctAnswerTv.visibility = View.GONE
                // userAnswer holds option indexes split by commas, such as "2,0,1". Each one is
                // matched against an option index written as a string, and an index with no match
                // becomes null.
                val userAnswers = question.userAnswer.split(",")
                val userAnswersRes = userAnswers.map { sp ->
                    question.options.firstOrNull { it.index.toString() == sp }
                }
                val userAnswerPhonetic: List<PhoneticSentence?> = userAnswersRes.map { optionResource ->
                    val rawOptionResource = optionResource?.let {
                        // Plain text options are wrapped as black phonetic markup so the converter
                        // can parse them together with real phonetic options, and the flag is
                        // copied across.
                        if (it.resType == ResourceTypes.Text) {
                            return@let OptionResource(
                                type = ResourceTypes.Phonetic.type,
                                content = "<span><font color=\"black\">${it.content}</font></span>",
                                index = it.index,
                            ).apply { flag = it.flag }
                        }
                        return@let it
                    }
                    // A null option is converted from empty markup, so the list stays in the same
                    // order as userAnswers.
                    val originXml = rawOptionResource?.content ?: ""
                    PhoneticConverter.convertXmlToSentence(originXml = originXml)
                }
                // 合并拼音
                val displayUserPinyin = PhoneticConverter.mergeSentence(userAnswerPhonetic, false)
                pinyinSetupBinding.yourAnswerTv.setPhonetic(displayUserPinyin)
                // 如果答案错误时显示 correctAnswer
                if (!isOptionCorrect) {
                    pinyinSetupBinding.correctAnswerTitleTv.visibility = View.VISIBLE
                    pinyinSetupBinding.correctAnswerTv.visibility = View.VISIBLE
                    // Each correct-answer item is converted on its own and then merged in the same
                    // way as the user's answer.
                    val correctAnswerPhonetic: List<PhoneticSentence?> = correctAnswer.map {
                        PhoneticConverter.convertXmlToSentence(originXml = it.content)
                    }
                    val displayCorrectAnswer = PhoneticConverter.mergeSentence(correctAnswerPhonetic, false)
                    pinyinSetupBinding.correctAnswerTv.setPhonetic(displayCorrectAnswer)
                }
            } else {
                val pinyinSetupBinding = QuWordJoinSentenceAdapterWidgetBinding.inflate(
                    inflater,
                    binding.root,
                    true
                )
                // 有音频时渲染音频题干
                if (question.audioResource.hasAudio) {
                    val body = question.audioResource.audioBody
                    renderBody(
                        question,
                        body,
                        inflater,
                        pinyinSetupBinding.bodyContent,
                        RenderOption(
                            sceneType = SceneTypes.Report,
                            controller = controller
                        )
                    )
                }
                // 隐藏正确答案布局
                pinyinSetupBinding.correctAnswerTitleTv.visibility = View.GONE
                pinyinSetupBinding.correctAnswerTv.visibility = View.GONE

                // 取正确答案的最后一个字符，拼接在用户答案末尾
                val userAnswerEnd = correctAnswer.firstOrNull()?.content?.last()?.toString() ?: ""
                // Only the first option's type decides the joiner: syllables get a space between
                // them, and other types are run together.
                val splitter = if (question.options.firstOrNull()?.resType == ResourceTypes.Syllable) {
                    " "
                } else {
                    ""
                }
                val userAnswers = question.userAnswer.split(",")
                // For example, options 0, 1 and 2 holding "我", "是" and "学生", with userAnswer
                // "0,1,2" and end "。", give "我是学生。". An index with no match adds an empty piece.
                val userAnswersRes = userAnswers.map { sp ->
                    question.options.firstOrNull { it.index.toString() == sp }
                }.joinToString(splitter) { content ->
                    content?.content ?: ""
                } + userAnswerEnd
                pinyinSetupBinding.yourAnswerTv.text = userAnswersRes
                // 如果答案错误时显示 correctAnswer
                if (!isOptionCorrect) {
                    pinyinSetupBinding.correctAnswerTitleTv.visibility = View.VISIBLE
                    pinyinSetupBinding.correctAnswerTv.visibility = View.VISIBLE
                    // Each correct answer goes on its own line, formatted by
                    // CorrectAnswerTextFormatter.
                    pinyinSetupBinding.correctAnswerTv.text = correctAnswer.joinToString("\n", transform = CorrectAnswerTextFormatter)
                }

            }
        }
        // The built subtype is registered under the question type taken from the symbol.
        adapterSetup.addTypeInternal(typeSetup.build(), qType)
    }
}
