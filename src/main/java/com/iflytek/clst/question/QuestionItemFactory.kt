package com.iflytek.clst.question

import com.iflytek.clst.question.items.AbbreviationArticleFragment
import com.iflytek.clst.question.items.AudioEvaluateFragment
import com.iflytek.clst.question.items.LookPinyinInputTextFragment
import com.iflytek.clst.question.items.SelfSetOpenTypeQuestionFragment
import com.iflytek.clst.question.items.SpokenEvaluateFragment
import com.iflytek.clst.question.items.WriteSentenceFragment
import com.iflytek.clst.question.items.choice.QuestionChoiceFragment
import com.iflytek.clst.question.items.choice.QuestionGroupChoiceFragment

/**
 * Which item screen shows a question: one registered for its category, else the screen of its
 * category (choice and judge: QuestionChoiceFragment; written sentences: WriteSentenceFragment;
 * abbreviated articles: AbbreviationArticleFragment; self-set open questions: SelfSetOpenTypeQuestionFragment; look-pinyin blanks: LookPinyinInputTextFragment; spoken answers: SpokenEvaluateFragment; reading aloud: AudioEvaluateFragment; groups of choice / match-line questions:
 * QuestionGroupChoiceFragment). Categories whose screens are not in the build yet (grouped
 * reading, compositions, self-set) are shown by BasicQuestionFragment.
 */
object QuestionItemFactory {
    private val factories = mutableMapOf<QuestionCategory, () -> KQuestionItemFragment>()

    fun register(category: QuestionCategory, factory: () -> KQuestionItemFragment) {
        factories[category] = factory
    }

    fun create(question: QuestionEntity): KQuestionItemFragment =
        factories[question.questionType.options.category]?.invoke() ?: when (question.questionType.options.category) {
            QuestionCategory.Choice, QuestionCategory.Judge -> QuestionChoiceFragment()
            QuestionCategory.WriteSentence -> WriteSentenceFragment()
            QuestionCategory.WriteAbbreviation -> AbbreviationArticleFragment()
            QuestionCategory.Spoken -> SpokenEvaluateFragment()
            QuestionCategory.AudioEvaluate -> if (question.questionType.options.group) BasicQuestionFragment() else AudioEvaluateFragment()
            QuestionCategory.GroupChoice, QuestionCategory.GroupBlank -> QuestionGroupChoiceFragment()
            QuestionCategory.SelfSetOpen -> SelfSetOpenTypeQuestionFragment()
            QuestionCategory.LookPinyinInput -> LookPinyinInputTextFragment()
            else -> BasicQuestionFragment()
        }
}
