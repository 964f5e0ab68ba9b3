/*
 * Hosts a routed textbook fragment whose route depends on the region's oversea flag. Only
 * non-oversea regions show the top bar, with the textbook title.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.fragment.app.Fragment
import com.iflytek.clst.component_ko.databinding.KoActivityTextbookMainBinding
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.R
import com.iflytek.library_business.activity.BaseActivity
import com.therouter.TheRouter

class TextbookMainActivity : BaseActivity() {
    private val mBinding: KoActivityTextbookMainBinding by lazy {
        KoActivityTextbookMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        val fragment = when (AppConfigManager.getRegion().oversea) {
            true -> TheRouter.build("/ko_f/textbook3").createFragment<Fragment>()
            else -> {
                setTopBarTitle(R.string.bus_tab_textbook)
                TheRouter.build("/ko_f/textbook2").createFragment<Fragment>()
            }
        } ?: throw IllegalStateException("Not Find Fragment")
        supportFragmentManager.beginTransaction()
            .add(mBinding.mainTextbookContainer.id, fragment)
            .commit()
        showContent(mBinding.root)
    }

    /**
     * Must agree with initView, where only the non-oversea branch sets a title.
     */
    override fun showTopBar(): Boolean =
        !AppConfigManager.getRegion().oversea

    override fun keepScreenOn(): Boolean = false
}
