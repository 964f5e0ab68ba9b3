package com.iflytek.clst.component_pinyin.card

import android.os.Bundle
import android.view.View
import com.iflytek.library_business.R
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntity
import com.iflytek.library_business.card.CommonPinyinSpeakingCardEntityWrapper
import com.iflytek.library_business.card.adapter.AbsCommonPinyinSpeakingCardAdapter
import com.iflytek.library_business.card.pinyin.speaking.AbsCommonPinyinSpeakingCardFragment
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.entity.PinyinResource

/**
 * Reading a pinyin item aloud (extra "params": the PinyinResource): the item on a card, its sound
 * to listen to, a recording scored by the evaluator; the score shows on the card and a tap on it
 * gives the details.
 */
class PinyinSpeakingCardFragment : AbsCommonPinyinSpeakingCardFragment() {

    companion object {
        fun newInstance(resource: PinyinResource) = PinyinSpeakingCardFragment().apply {
            arguments = Bundle().apply { putParcelable("params", resource) }
        }
    }

    override fun getCardAdapter(): AbsCommonPinyinSpeakingCardAdapter =
        object : AbsCommonPinyinSpeakingCardAdapter(R.layout.pinyin_item_speaking_card) {}

    override fun showDetailScorePopWin(): Boolean = true

    override fun showPageIndex(): Boolean = false

    override fun showTranslationHeader(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = arguments?.getParcelable<PinyinResource>("params") ?: PinyinResource()
        val card = CommonPinyinSpeakingCardEntity(
            id = item.pinyin_id,
            originContent = item.pinyin_name,
            originalEvaluatingText = item.pinyin_name,
            contentAudioPath = item.audio_url,
            showCollectionIcon = true,
        )
        setNewInstance(CommonPinyinSpeakingCardEntityWrapper(arrayListOf(card), resourceId = item.pinyin_id, resourceCode = item.type_id))
        // The switch shows whether the item is already collected, so that turning it off discards it.
        mCommonBusViewModel.isCollected(item.pinyin_id, item.type_id, item.pinyin_id).observe(viewLifecycleOwner) {
            card.isCollected = it
            checkFavourite(it)
        }
    }

    override fun handleEvaluatedResult(result: ChineseEvaluateResultEntity, recordDuration: Int) {
        showEvaluatedView(result, true)
    }
}
