/*
 * Shows two entries that each open CultureCommonListActivity, one with TYPE_CLASSICAL_RECITATION
 * and one with TYPE_NORMAL_RECITATION.
 */
package com.iflytek.clst.component_culture.recitation

import com.iflytek.clst.component_culture.R
import com.iflytek.clst.component_culture.common.list.CultureCommonListActivity
import com.iflytek.clst.component_culture.databinding.CuActivityRecitationMainBinding
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.utils.ClickProxy

/** /culture_a/recitation: the recitation section's entries, each opening its list page. */
class RecitationMainActivity : BaseActivity() {

    /**
     * First accessed in initView, which inflates it; lazy keeps that single instance for the
     * activity's life.
     */
    private val mBinding by lazy { CuActivityRecitationMainBinding.inflate(layoutInflater) }

    override fun keepScreenOn() = false

    override fun showTopBar() = true

    override fun initView() {
        setTopBarTitle(R.string.bus_recitation)
        // Each listener is wrapped in ClickProxy and passes its own type constant to the list
        // page.
        mBinding.classicalEntry.setOnClickListener(ClickProxy {
            CultureCommonListActivity.startActivity(this, CultureCommonListActivity.TYPE_CLASSICAL_RECITATION)
        })
        mBinding.normalEntry.setOnClickListener(ClickProxy {
            CultureCommonListActivity.startActivity(this, CultureCommonListActivity.TYPE_NORMAL_RECITATION)
        })
        // Hands the root to BaseActivity's showContent after the title and both listeners are set.
        showContent(mBinding.root)
    }
}
