/*
 * Hosts SuCombinedBookListFragment for the list kind in typeId, under the title shown in the top
 * bar, inside a FrameLayout built in code. Subclasses change the page only by overriding typeId
 * and title, as SuLiteracyActivity does.
 */
package com.iflytek.clst.component_skillup.skillup.list.combined

import android.widget.FrameLayout
import com.iflytek.clst.component_skillup.R
import com.iflytek.library_business.activity.BaseActivity

/** /skill_up_a/su_combined_book: the word books of all groups in one page (SuCombinedBookListFragment). */
open class SuCombinedBookActivity : BaseActivity() {
    /** The list kind SuCombinedBookListFragment shows: 1 words, 5 characters. */
    protected open val typeId = 1
    protected open val title = R.string.su_book_word

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        setTopBarTitle(title)
        val container = FrameLayout(this).apply { id = R.id.su_combined_container }
        showContent(container)
        // After a recreation the fragment manager restores the earlier fragment into this fixed
        // container id, so a new fragment is added only when none is found there; this avoids
        // stacking a second copy.
        if (supportFragmentManager.findFragmentById(container.id) == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, SuCombinedBookListFragment.newInstance(typeId))
                .commit()
        }
    }
}
