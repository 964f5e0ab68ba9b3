/*
 * Renders one row of a question report for a pinyin fill-in question and registers it under the
 * question's view type. Binding copies the first body sentence twice. It walks every character,
 * replacing each Input blank with the user's entry in order, coloured by whether it matches. The
 * rebuilt sentence is shown as the user's answer. The original words appear as the correct answer
 * only when some blank mismatched. Any exception during binding is caught and logged, so the row
 * stays as far as it got.
 */
package com.iflytek.clst.question

import androidx.core.view.isVisible
import com.iflytek.clst.question.databinding.QuLookpinyininputtextListItemBinding
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.phonetic.CharacterType
import com.iflytek.ksf.component.phonetic.PhoneticCharacter
import com.iflytek.ksf.component.phonetic.PhoneticWord
import com.iflytek.universal.logger.core.Logger
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup

/**
 * 纯阅读输入文字，有问答题特征
 */
internal class LookPinyinInputTextSetup(private val symbol: QuestionSymbol) : (KAdapterSetup) -> Unit {
    override fun invoke(adapterSetup: KAdapterSetup) {
        val type = symbol.type
        val setup = KSubTypeSetup<QuestionReportEntity, QuLookpinyininputtextListItemBinding>(
                QuLookpinyininputtextListItemBinding::class.java
        )
        setup.bind {
            try {
                val question = item.question
                //在这里加入用户答案的填空字符
                val sentence = (question.body[0] as BodyResource).sentence.copy()
                val correctSentence = (question.body[0] as BodyResource).sentence.copy()

                // Entries are consumed by a single position counter across all words, so the list
                // must hold one entry per Input character in reading order.
                val yourAns = QuestionDispatchers.lookPinyinInputTextDispatcher.getFormattedAnswer(question)
                val yourWords = mutableListOf<PhoneticWord>()
                val correctWords = mutableListOf<PhoneticWord>()
                var isCorrect = true
                var position = 0
                // 遍历题面中所有的拼音识别文本
                sentence.words.forEach {
                    yourWords.add(it)
                    val characterList = mutableListOf<PhoneticCharacter>()
                    // 检测到是空白填空字符
                    it.characters.forEach { character ->
                        if (character.type == CharacterType.Input) {
                            val userCharText = yourAns[position]
                            // An entry may list several accepted spellings separated by commas;
                            // for example "ma,mā" matches a blank whose text is "mā".
                            val match = userCharText.split(",").contains(character.text)
                            // This colours the original character, which is still reachable
                            // through yourWords, so the expected text later shows in the Correct
                            // colour.
                            character.color = getColor(ViewState.Correct.primaryColor)
                            // isCorrect stays true only if every blank matched; with no Input
                            // characters it stays true and the correct-answer views stay hidden.
                            isCorrect = isCorrect and match
                            position++
                            characterList.add(character.copy().apply {
                                text = userCharText
                                color = if (match) getColor(ViewState.Correct.primaryColor) else getColor(ViewState.Wrong.primaryColor)
                            })
                        } else {
                            characterList.add(character)
                        }
                    }
                    correctWords.add(it.copy(characters = characterList))
                }
                // sentence, shown as the user's answer, takes the rebuilt words, while
                // correctSentence gets the original words carrying the expected texts.
                sentence.words = correctWords
                correctSentence.words = yourWords

                (question.body[0] as BodyResource).isAddInputCharacter = true
                // 显示用户拼音并高亮错误
                binding.yourAnswerContentTv.setPhonetic(sentence)

                // The expected answer is only worth showing when at least one blank was wrong.
                if (isCorrect) {
                    binding.correctAnswerTitleTv.isVisible = false
                    binding.correctAnswerContentTv.isVisible = false
                } else {
                    binding.correctAnswerTitleTv.isVisible = true
                    binding.correctAnswerContentTv.isVisible = true
                    // 显示正确答案的拼音
                    binding.correctAnswerContentTv.setPhonetic(correctSentence)
                }
            } catch (e: Exception) {
                // The failure is logged at debug level and the remaining steps of this bind are
                // skipped.
                Logger.d(
                        "AdapterWidgets",
                        "LookPinyinInputTextAdapterWidgetCreator failed: ${e.message}"
                )
            }
        }
        // The row type is keyed by the question symbol's type.
        adapterSetup.addTypeInternal(setup.build(), type)
    }
}
