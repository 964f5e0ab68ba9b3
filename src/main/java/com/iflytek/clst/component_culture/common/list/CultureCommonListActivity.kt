/*
 * Shows a tabbed list for one culture category chosen by an int type extra, with one
 * CultureCommonListFragment per tab. initParams reads the type, and initView shows loading and
 * sets the title. initData observes the matching tab LiveData from the activity-scoped
 * CultureCommonViewModel. A successful result becomes tab titles and fragments; a null success
 * shows the error state.
 */
package com.iflytek.clst.component_culture.common.list

import android.content.Intent
import androidx.activity.viewModels
import com.iflytek.clst.component_culture.R
import com.iflytek.clst.component_culture.common.CultureCommonViewModel
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.commontab.CommonTabActivity
import com.iflytek.library_business.fragment.BaseFragment

/**
 * 通用列表页
 */
class CultureCommonListActivity : CommonTabActivity() {

    /**
     * The recitation types use named codes, while poetry, idiom and calligraphy use the literal
     * codes 2, 3 and 5 in the when branches. TYPE_TRADITIONAL_RECITATION has no branch of its own,
     * so 30 takes the else path.
     */
    companion object {
        const val TYPE_CLASSICAL_RECITATION = 10
        const val TYPE_NORMAL_RECITATION = 20
        const val TYPE_TRADITIONAL_RECITATION = 30
        const val TYPE = "type"

        fun startActivity(
            activity: BaseActivity,
            type: Int
        ) {
            val intent = Intent(activity, CultureCommonListActivity::class.java).apply {
                putExtra(TYPE, type)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Stays 0 when the extra is missing, which falls through to the classical tabs and the
     * recitation title.
     */
    private var mType = 0
    private val mViewModel: CultureCommonViewModel by viewModels()
    private val mTitleList = mutableListOf<String>()
    private val mFragments = mutableListOf<BaseFragment>()
    private val mDataList = mutableListOf<CultureCommonTabEntity>()

    override fun initParams() {
        super.initParams()
        mType = intent.getIntExtra(TYPE, 0)
    }

    override fun initView() {
        showLoading()
        setTabMode(2)
        // typeTitle reads mType, so this relies on initParams having set it already.
        setTopBarTitle(typeTitle())
    }

    override fun initData() {
        (when (mType) {
            TYPE_CLASSICAL_RECITATION -> mViewModel.classicalTabData
            TYPE_NORMAL_RECITATION -> mViewModel.normalTabData
            // 诗词
            2 -> mViewModel.poetryTabData
            // 成语
            3 -> mViewModel.idiomTabData
            // 书法
            5 -> mViewModel.calligraphyTabData
            else -> mViewModel.classicalTabData
        }).observe(this) { data ->
            data.success?.also { list ->
                mDataList.clear()
                mDataList.addAll(list)
                list.forEach {
                    mTitleList.add(
                        it.tabName
                    )
                    // Each tab entity yields one fragment built from the page type and the
                    // entity's id, which serves as its part id.
                    mFragments.add(
                        CultureCommonListFragment.newInstance(
                            mType, it.id
                        )
                    )
                }
                setTabList(mTitleList, mFragments)
            } ?: run {
                showError()
            }
        }
    }

    private fun typeTitle(): Int {
        return when (mType) {
            // For example, type 3 shows bus_idiom, while 10, 20, 30 or 0 show bus_recitation.
            2 -> R.string.bus_poetry
            3 -> R.string.bus_idiom
            5 -> R.string.bus_calligraphy
            else -> R.string.bus_recitation
        }
    }

}
