package com.iflytek.clst.component_pk.arena

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.iflytek.clst.component_pk.PKFullScreenActivity
import com.iflytek.clst.component_pk.R
import com.iflytek.clst.component_pk.arena.fragment.ArenaBattleFragment
import com.iflytek.clst.component_pk.arena.fragment.UserPreviewFragment
import com.iflytek.clst.component_pk.databinding.PkActivityArenaBinding

/** The arena of one contest type: the user's standing first, then a match against an opponent. */
class ArenaActivity : PKFullScreenActivity() {

    private val mBinding by lazy { PkActivityArenaBinding.inflate(layoutInflater) }
    private val mViewModel: ArenaViewModel by viewModels()

    override fun initParams() {
        mViewModel.contestType = intent.getIntExtra(MODE, PINYIN_GAME)
    }

    override fun initView() {
        showContent(mBinding.root)
        supportFragmentManager.beginTransaction()
            .replace(R.id.arena_container, UserPreviewFragment.newInstance())
            .commitNow()
        mViewModel.refreshData()
    }

    /** Opens the match over the preview; leaving the match comes back to the preview. */
    fun showMatchingFragment(from: Fragment) {
        supportFragmentManager.beginTransaction()
            .hide(from)
            .add(R.id.arena_container, ArenaBattleFragment())
            .addToBackStack("battle")
            .commit()
    }

    /** Closes the match and shows the preview with the user's new standing. */
    fun backToPreview() {
        supportFragmentManager.popBackStack()
        mViewModel.refreshData()
    }

    companion object {
        private const val MODE = "mode"

        fun startActivity(context: Context, mode: Int) {
            context.startActivity(Intent(context, ArenaActivity::class.java).putExtra(MODE, mode))
        }
    }
}
