package com.iflytek.clst.question.items

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.databinding.QuQuestionLookPinyinInputFragmentBinding
import com.iflytek.ksf.component.phonetic.CharacterType
import com.iflytek.ksf.component.phonetic.PhoneticCharacter
import com.iflytek.ksf.component.phonetic.PhoneticInputListener
import com.iflytek.ksf.component.phonetic.PhoneticSentence
import com.iflytek.ksf.component.phonetic.PhoneticTextView

/**
 * Keeps a look-pinyin question's answer in step with its blanks: the texts typed into the blanks
 * of [sentence], joined by "|" (empty while every blank is empty), and tells the answer page.
 */
class LookPinyinInputListener(
    private val question: QuestionEntity,
    private val sentence: PhoneticSentence,
    private val fragment: LookPinyinInputTextFragment,
) : PhoneticInputListener {
    override fun onInput(view: PhoneticTextView, character: PhoneticCharacter) {
        val blanks = sentence.characters.filter { it.type == CharacterType.Input }
        question.userAnswer = if (blanks.all { it.text.isBlank() }) "" else blanks.joinToString("|") { it.text.trim() }
        fragment.controller.logic.onQuestionAnswerUpdate(question)
    }
}

/** A tap on the page outside the text ends the typing: the keyboard closes. */
class LookPinyinClickListener(
    private val binding: QuQuestionLookPinyinInputFragmentBinding,
    private val fragment: LookPinyinInputTextFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.contentPtv.clearFocus()
        fragment.activity?.let { KeyboardUtils.hideSoftInput(it) }
    }
}
