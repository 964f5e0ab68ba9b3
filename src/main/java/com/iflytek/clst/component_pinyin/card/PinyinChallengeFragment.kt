/*
 * Runs a read-aloud challenge over the pinyin items passed in the arguments. Each item becomes a
 * speaking card, and each evaluation result is stored on the current card before processing
 * continues. When all cards are done, the screen is replaced by the average score.
 */
package com.iflytek.clst.component_pinyin.card

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.iflytek.library_business.R
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntity
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntityWrapper
import com.iflytek.library_business.card.pinyin_challenge.AbsCommonPinyinChallengeFragment
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity

/**
 * The challenge of one pinyin type (argument "list": its PinyinResources): after the count-down each
 * item is read in turn, each scored as it is read; at the end the average score.
 */
class PinyinChallengeFragment : AbsCommonPinyinChallengeFragment() {

    companion object {
        /**
         * The list goes into the arguments so the system can rebuild the fragment with the same
         * items.
         */
        fun newInstance(items: ArrayList<PinyinResource>) = PinyinChallengeFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList("list", items) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        coverBackPressEvent()
        // Without arguments the list is empty, so the challenge starts with no cards.
        val items = arguments?.getParcelableArrayList<PinyinResource>("list").orEmpty()
        val cards = items.mapTo(ArrayList()) {
            // The pinyin name is both shown and evaluated, so speech is scored against exactly the
            // text on the card.
            CommonPinyinSpeakingCardEntity(id = it.pinyin_id, originContent = it.pinyin_name, originalEvaluatingText = it.pinyin_name, contentAudioPath = it.audio_url)
        }
        setNewInstance(CommonPinyinSpeakingCardEntityWrapper(cards))
    }

    override fun handleEvaluatedResult(it: ChineseEvaluateResultEntity, duration: Int) {
        mCurrentData.totalScore = it.totalScore
        mCurrentData.isPracticed = true
        it.renderedText?.let { text -> mCurrentData.displayContent = text }
        continueProcessing()
    }

    override fun handleFinish() {
        // Averages every card's total score: 80, 90 and 75 give 81.67, shown as 81 because toInt
        // truncates. An empty list averages to NaN, which becomes 0.
        val average = mDataList.map { it.totalScore }.average().takeIf { !it.isNaN() } ?: 0.0
        showContent(TextView(requireContext()).apply {
            id = R.id.bus_challenge_result_tv
            gravity = Gravity.CENTER
            textSize = 24f
            text = getString(R.string.bus_challenge_result, average.toInt())
        })
    }
}
