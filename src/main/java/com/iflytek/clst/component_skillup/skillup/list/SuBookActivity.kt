package com.iflytek.clst.component_skillup.skillup.list

import androidx.activity.viewModels
import com.iflytek.clst.component_skillup.R
import com.iflytek.library_business.commontab.CommonTabActivity
import com.iflytek.library_business.net.KResult

/**
 * /skill_up_a/su_book: the resource books of one practice kind, a tab per group. The home passes
 * type_id (1 words, 2 sentences, 3 reading, 4 dialogue); the Korean conversation tab passes type
 * (1 sentences, 2 reading, 3 dialogue).
 */
class SuBookActivity : CommonTabActivity() {
    private val mViewModel by viewModels<SuTabViewModel>()
    private var mTypeId = 1
    private var mTabsShown = false

    override fun initParams() {
        val extras = intent.extras
        mTypeId = extras?.getInt("type_id", 0)?.takeIf { it > 0 } ?: ((extras?.getInt("type", 0) ?: 0) + 1)
    }

    override fun initView() {
        super.initView()
        setTopBarTitle(
            when (mTypeId) {
                2 -> R.string.su_book_sentence
                3 -> R.string.su_book_passage
                4 -> R.string.su_book_dialog
                else -> R.string.su_book_word
            }
        )
        mViewModel.resResult.observe(this) {
            if (it is KResult.Success && !mTabsShown) {
                mTabsShown = true
                val groups = it.data.items
                setTabList(groups.map { g -> g.type_name }, groups.indices.map { i -> SuResourceCoverFragment.newInstance(i) })
                mViewModel.levelResult.value = groups
            } else if (it is KResult.Error && !mTabsShown) {
                setRetryClick { mViewModel.setTypeId(mTypeId) }
                showError()
            }
        }
        mViewModel.setTypeId(mTypeId)
    }

    /** Back from a practice: its score shows on the cover. */
    override fun onRestart() {
        super.onRestart()
        if (mTabsShown) mViewModel.fresh(mTypeId)
    }
}
