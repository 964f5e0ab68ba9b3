package com.iflytek.clst.component_pinyin.card

import android.widget.FrameLayout
import com.iflytek.library_business.R
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.entity.PinyinResource

/**
 * The read-aloud card of one pinyin item (extra "params": the PinyinResource), opened from the item's
 * page; or, with extra "list" (the items of a pinyin type), that type's challenge.
 */
class PinyinCardActivity : BaseActivity() {

    override fun keepScreenOn(): Boolean = true

    override fun showTopBar(): Boolean = true

    override fun initView() {
        val item = intent.getParcelableExtra<PinyinResource>("params") ?: PinyinResource()
        val challenge = intent.getParcelableArrayListExtra<PinyinResource>("list")
        if (challenge == null) setTopBarTitle(item.pinyin_name) else setTopBarTitle(R.string.pinyin_challenge)
        showContent(FrameLayout(this).apply { id = R.id.pinyin_card_container })
        if (supportFragmentManager.findFragmentById(R.id.pinyin_card_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.pinyin_card_container,
                    if (challenge == null) PinyinSpeakingCardFragment.newInstance(item) else PinyinChallengeFragment.newInstance(challenge))
                .commit()
        }
    }
}
