/*
 * Shows the child sections of one section and opens the content list of the one tapped. The title
 * and section id arrive as intent extras. initData observes secondaryList and then writes the id
 * into the view model's sectionId. The page switches from loading to content on a Success, or to
 * the error view on anything else. On a refresh event from the event bus, the same id is written
 * again. initParams must run before initData, because mViewModel is lateinit and is read there.
 */
package com.iflytek.clst.component_textbook.normal.home.subcatalog

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.iflytek.clst.component_textbook.databinding.TbActivitySecondaryCatalogBinding
import com.iflytek.clst.component_textbook.normal.common.TbCommonViewModel
import com.iflytek.clst.component_textbook.normal.home.TextbookHomeUnitBookAdapter
import com.iflytek.clst.component_textbook.normal.home.contentlist.TextbookContentListActivity
import com.iflytek.clst.component_textbook.normal.utils.TbInjectUtils
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The sub-catalogue of a section (books whose sections have chapters): lists the child sections;
 * each opens its content list, with a next lesson unless it is the last one.
 */
class TextbookSecondaryCatalogActivity : BaseActivity() {

    companion object {
        private const val TITLE = "title"
        private const val SECTION_ID = "section_id"

        /**
         * If this starter is not used and SECTION_ID is missing, initData falls back to section id
         * 0.
         */
        fun startTextbookSecondaryCatalogActivity(activity: Activity, title: String, sectionId: Int) {
            activity.startActivity(
                Intent(activity, TextbookSecondaryCatalogActivity::class.java)
                    .putExtra(TITLE, title)
                    .putExtra(SECTION_ID, sectionId)
            )
        }
    }

    private lateinit var mViewModel: TbCommonViewModel
    private val mBinding by lazy { TbActivitySecondaryCatalogBinding.inflate(layoutInflater) }
    private val mAdapter = TextbookHomeUnitBookAdapter()

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initParams() {
        mViewModel = ViewModelProvider(this, TbInjectUtils.provideCommonViewModelFactory())[TbCommonViewModel::class.java]
    }

    override fun initView() {
        // A missing title leaves the top bar empty instead of failing.
        setTopBarTitle(intent.getStringExtra(TITLE) ?: "")
        mBinding.catalogRv.layoutManager = LinearLayoutManager(this)
        mBinding.catalogRv.adapter = mAdapter
        // The last argument is true for every row but the final one. With three child sections,
        // positions 0 and 1 pass true, and position 2 passes false because it equals size - 1. The
        // content list is started only from the callback given to onResourceClicked.
        mAdapter.setOnItemClickListener { _, _, position ->
            val section = mAdapter.data[position]
            section.resourceStatusTypes.onResourceClicked {
                TextbookContentListActivity.startTextbookContentListActivity(
                    this, section.section_name, section.section_id, position != mAdapter.data.size - 1
                )
            }
        }
        // The loading view stays until the first value reaches the secondaryList observer in
        // initData.
        showLoading()
    }

    override fun initData() {
        // Any result other than Success shows the error view. The observer stays registered, so a
        // later Success replaces the error with the list.
        mViewModel.secondaryList.observe(this) {
            if (it is KResult.Success) {
                mAdapter.setList(it.data.items)
                showContent(mBinding.root)
            } else {
                showError()
            }
        }
        // The observer is registered just above, before this assignment, so whatever secondaryList
        // emits after it reaches the list.
        mViewModel.sectionId.value = intent.getIntExtra(SECTION_ID, 0)
        // Back from a sub-unit (its content list posts this when it stops): the progress is loaded again.
        LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java).observe(this) {
            // MutableLiveData notifies its observers on every assignment, even of an equal value,
            // so writing the unchanged id still counts as a new value.
            mViewModel.sectionId.value = intent.getIntExtra(SECTION_ID, 0)
        }
    }
}
