/*
 * Shows the user's current textbook as a header with cover, name and description above a list of
 * sections. lazyInit starts loading, and a retry tap or a refresh event on the event bus reloads.
 * Each result reaches the textbookData observer, which fills the header and the list, opens a
 * book-selection fragment when no book is set, or shows the error state. mSectionList, mSectionId
 * and mSectionTitle are filled from those results and read by the click handlers, which route to
 * the content list with a section title and id.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoFragmentTextbookBinding
import com.iflytek.clst.component_ko.entity.TextbookCurrentTextbookApiEntity
import com.iflytek.clst.component_ko.entity.TextbookSectionEntity
import com.iflytek.clst.component_ko.entity.TextbookUnitEntity
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.loadImageWithUrl
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.jeremyliao.liveeventbus.LiveEventBus

class KoTextbookFragment : LazyLoadFragment() {

    companion object {

        /**
         * Bundle keys for the arguments passed to the content-list route.
         */
        private const val SECTION_ID = "section_id"
        private const val TITLE = "title"

        fun newInstance(): KoTextbookFragment {
            return KoTextbookFragment().apply {
                val args = Bundle()
                arguments = args
            }
        }
    }

    private val mBinding: KoFragmentTextbookBinding by lazy {
        KoFragmentTextbookBinding.inflate(layoutInflater)
    }

    private var mHasSubCatalog = false
    /**
     * Zero means no current section, and the header click then falls back to the first list entry.
     */
    private var mSectionId = 0
    private var mSectionTitle = ""

    private val mSectionList = mutableListOf<TextbookSectionEntity>()

    private val mSectionAdapter: KoTextbookSectionItemAdapter by lazy { KoTextbookSectionItemAdapter() }

    private val mViewModel: KoViewModel by viewModels()

    override fun initFragmentView() {
        super.initFragmentView()

        // The loading state stays until the textbookData observer calls showContent or showError.
        showLoading()

        initView()
        initObserver()
        initClickEvent()
    }


    private fun initView() {
        ImmersionBar.with(this).navigationBarColor(R.color.common_white).statusBarDarkFont(true).init()
        mBinding.bookSectionRv.apply {
            adapter = mSectionAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceVerticalDecoration(15f.dp2px().toInt()))
        }

        val statusBarHeight = BarUtils.getStatusBarHeight()

        mBinding.bookCoverIv.layoutParams.let {
            (it as? ConstraintLayout.LayoutParams)?.apply {
                // Places the cover 60dp below the status bar. If the params are not
                // ConstraintLayout params, the safe cast leaves the margins unchanged.
                this.setMargins(0, statusBarHeight + 60f.dp2pxInt(), 0, 0)
            }
        }

        LogFactory.d("zzq", "initView: statusBarHeight = $statusBarHeight ")
    }


    override fun lazyInit() {
        super.lazyInit()
        mViewModel.loadTextbookInfo()
    }

    private fun initObserver() {

        // A result counts as an error unless success is true and info is non-null. The list is
        // only refilled when setHeaderView finds a book.
        mViewModel.textbookData.observe(viewLifecycleOwner, {
            val info = it.info
            if (it.success && info != null) {
                showContent(mBinding.root)
                val needUnitData = setHeaderView(info)
                if (needUnitData) {
                    // A null unit leaves the previously shown sections in place.
                    it.unit?.let { setList(it) }
                }
            } else {
                showError()
            }
        })

        LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java)
            .observe(this, object : Observer<NoneParamsMsgEvent> {
                override fun onChanged(t: NoneParamsMsgEvent) {
                    mViewModel.loadTextbookInfo()
                }
            })
    }


    private fun initClickEvent() {
        mSectionAdapter.setOnItemClickListener { _, _, position ->
            withLogin {
                // getOrNull ignores a position that is no longer in mSectionList instead of
                // throwing.
                mSectionList.getOrNull(position)?.let { section ->
                    "/textbook_a/content_list".routeTo {
                        putString(TITLE, section.sectionName)
                        putInt(SECTION_ID, section.sectionId)
                    }
                }
            }
        }

        mBinding.header.setOnClickListener {
            // Without a current section, fall back to the first one in the list
            if (mSectionId <= 0) {
                mSectionList.getOrNull(0)?.let {
                    "/textbook_a/content_list".routeTo {
                        putString(TITLE, it.sectionName)
                        putInt(SECTION_ID, it.sectionId)
                    }
                }
            } else {
                "/textbook_a/content_list".routeTo {
                    putString(TITLE, mSectionTitle)
                    putInt(SECTION_ID, mSectionId)
                }
            }
        }

        mBinding.changeBookTv.onClick {
            KoTextbookSelectFragment.showFragment(false, childFragmentManager, R.id.container, true)
        }

        setRetryClick {
            mViewModel.loadTextbookInfo()
        }
    }

    private fun setHeaderView(info: TextbookCurrentTextbookApiEntity): Boolean {
        // For example, book_id 0 or a blank name opens the selection fragment and returns false.
        // The observer then skips setList, and mSectionId and mSectionTitle keep their earlier
        // values.
        if (info.book_id == 0 || info.book_name.isBlank()) {
            KoTextbookSelectFragment.showFragment(true, childFragmentManager, R.id.container, false)
            return false
        }

        mBinding.bookNameTv.text = info.book_name
        mBinding.bookDescTv.text = info.desc
        loadImageWithUrl(requireContext(), info.book_pic1, mBinding.bookCoverIv)

        // Stored for the header click, which opens this section directly.
        mSectionId = info.section_id
        mSectionTitle = info.section_name
        return true
    }

    private fun setList(data: TextbookUnitEntity) {
        mHasSubCatalog = data.multi_level_chapter == 2
        // Clearing first keeps mSectionList equal to the latest result, so click positions match
        // what the adapter is given.
        mSectionList.clear()
        data.section_rows.forEach {
            mSectionList.add(TextbookSectionEntity(it.section_id,it.section_name,it.section_pic,it.completed_percent,it.resource_status))
        }
        // The adapter is given mSectionList itself, the same list the click handlers index into.
        mSectionAdapter.setList(mSectionList)
    }
}
