/*
 * Shows the learner's current textbook as a header plus a list of its sections, and opens the
 * chosen section's sub-catalogue or content list. lazyInit asks KoViewModel for textbook info, and
 * the textbookData observer fills the header through setHeaderView and then the list through
 * setList. The header click and openTextBook both read the shared mSectionList, mHasSubCatalog and
 * current-section fields, and they record curIndex when they open a listed section. The
 * "KEY_NEXT_CLASS" event then opens curIndex + 1, and the refresh event and retry button reload
 * the data.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoFragmentTextbookBinding
import com.iflytek.clst.component_ko.entity.TextbookCurrentTextbookApiEntity
import com.iflytek.clst.component_ko.entity.TextbookSectionEntity
import com.iflytek.clst.component_ko.entity.TextbookUnitEntity
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.utils.loadImageWithUrl
import com.iflytek.library_business.utils.routeTo
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus

class KoTextbookFragment2 : LazyLoadFragment() {

    companion object {
        private const val SECTION_ID = "section_id"
        private const val TITLE = "title"
        private const val HAS_NEXT = "has_next"

        fun newInstance() = KoTextbookFragment2().apply {
            arguments = Bundle()
        }
    }

    init {
        // Registered at construction rather than per view, so the string route can raise the
        // non-cancelable book picker whenever "SHOW_TEXT_BOOK_SELECT_DIALOG" arrives.
        BusKt.busRoute.getOrCreate(String::class.java).observe(lifecycleScope) {
            if (it == "SHOW_TEXT_BOOK_SELECT_DIALOG") {
                KoTextbookSelectDialog(cancelable = false).show(childFragmentManager, KoTextbookSelectDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Current section from the server header info; 0 means there is none, and the header click
     * then opens the first listed section.
     */
    private var mSectionId = 0
    private var mSectionTitle = ""
    /**
     * Position of the last opened listed section, used by the next-class event.
     */
    private var curIndex = 0
    /**
     * True only when the unit reports multi_level_chapter == 2; listed sections then open a
     * sub-catalogue instead of content.
     */
    private var mHasSubCatalog = false

    private val mSectionAdapter by lazy {
        KoTextbookSectionItemAdapter2()
    }

    /**
     * The same list instance is handed to the adapter; setList clears and refills it.
     */
    private val mSectionList = mutableListOf<TextbookSectionEntity>()

    override fun initFragmentView() {
        super.initFragmentView()
        // Loading stays visible until the textbookData observer switches to content or error.
        showLoading()
        initView()
        initObserver()
        initClickEvent()
    }

    private fun initView() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.common_white)
                .statusBarDarkFont(true)
                .init()

        with(mBinding.bookSectionRv) {
            adapter = mSectionAdapter
            layoutManager = LinearLayoutManager(context)
        }
        mBinding.title.isVisible = false
    }

    override fun lazyInit() {
        super.lazyInit()
        mViewModel.loadTextbookInfo()
    }

    private val mViewModel by viewModels<KoViewModel>()

    private fun initObserver() {
        mViewModel.textbookData.observe(viewLifecycleOwner) {
            val info = it.info
            val unit = it.unit
            // A failed response or missing info shows the error state; the retry click reloads.
            if (!it.success || info == null) {
                showError()
                return@observe
            }

            showContent(mBinding.root)
            // The list is rebuilt only when setHeaderView accepts the book; for a missing book it
            // is left untouched.
            if (setHeaderView(info) && unit != null) {
                setList(unit, info.book_name)
            }
        }
        LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java)
                .observe(viewLifecycleOwner) {
                    mViewModel.loadTextbookInfo()
                }
        LiveEventBus.get("KEY_NEXT_CLASS", NoneParamsMsgEvent::class.java)
                .observe(viewLifecycleOwner) {
                    // With curIndex 2 this opens index 3; past the last section getOrNull yields
                    // null and nothing opens.
                    openTextBook(curIndex + 1)
                }
    }

    private fun openTextBook(position: Int) {
        withLogin {
            // An invalid position does nothing, which also covers the next-class request after the
            // last section.
            mSectionList.getOrNull(position)?.let {
                Logger.i("LiJie", "mHasSubCatalog:$mHasSubCatalog")
                Logger.i("LiJie", "openTextBook: sectionId=${it.sectionId} sectionName=${it.sectionName}")
                // Navigation and the curIndex update run only inside this callback of the
                // section's resource status.
                mSectionList[position].resourceStatusTypes.onResourceClicked {
                    if (mHasSubCatalog) {
                        curIndex = position
                        routeTo("/textbook_a/sub_catalog") {
                            putString(TITLE, it.sectionName)
                            putInt(SECTION_ID, it.sectionId)
                            // For 5 sections, position 4 gives 4 < 4, false, so the last section
                            // is opened without a next one.
                            putBoolean(HAS_NEXT, position < mSectionList.size - 1)
                        }
                    } else {
                        // 备注: 埋点
                        Analysis.logEvent("event_click_class", mapOf("module" to "教科书", "name" to it.sectionName, "index" to "$position", "id" to "${it.sectionId}"))
                        // 备注: 埋点
                        Analysis.logEvent("stu_home_click", mapOf("learning_type" to "教科书", "type_value" to it.sectionName))
                        // 备注: 埋点
                        Analysis.logEvent("stu_textbook_click", mapOf("textbook_name" to "${mBinding.bookNameTv.text}", "module_name" to it.sectionName))
                        curIndex = position
                        routeTo("/textbook_a/content_list") {
                            putString(TITLE, it.sectionName)
                            putInt(SECTION_ID, it.sectionId)
                            putBoolean(HAS_NEXT, position < mSectionList.size - 1)
                        }
                    }
                }
            }
        }
    }

    private fun initClickEvent() {
        mSectionAdapter.setOnItemClickListener { _, _, position ->
            openTextBook(position)
        }
        mBinding.header.setOnClickListener {
            // 在没有更新value时，默认为第一个
            if (mSectionId > 0) {
                // Looks for the current section among the listed units.
                val tempSectionList = mSectionList.filter { it -> it.sectionId == mSectionId }
                // A book with sub-catalogues names the sub-unit in progress, which is not among the
                // units listed here: its contents open directly.
                if (tempSectionList.isEmpty() && mHasSubCatalog) {
                    // No list position exists here, so HAS_NEXT is false and curIndex is left
                    // unchanged.
                    routeTo("/textbook_a/content_list") {
                        putString(TITLE, mSectionTitle)
                        putInt(SECTION_ID, mSectionId)
                        putBoolean(HAS_NEXT, false)
                    }
                }
                if (tempSectionList.isNotEmpty()) {
                    tempSectionList.first().run {
                        resourceStatusTypes?.onResourceClicked {
                            // The index is recorded so the next-class event continues from the
                            // current section.
                            val index = mSectionList.indexOfFirst { it -> it.sectionId == mSectionId }
                            curIndex = index
                            routeTo("/textbook_a/content_list") {
                                putString(TITLE, mSectionTitle)
                                putInt(SECTION_ID, mSectionId)
                                putBoolean(HAS_NEXT, index < mSectionList.size - 1)
                            }
                        }
                    }
                }
            } else {
                // Without a current section the first listed one opens; HAS_NEXT is true when more
                // than one section exists.
                mSectionList.getOrNull(0)?.run {
                    curIndex = 0
                    routeTo("/textbook_a/content_list") {
                        putString(TITLE, sectionName)
                        putInt(SECTION_ID, sectionId)
                        putBoolean(HAS_NEXT, mSectionList.size - 1 > 0)
                    }
                }
            }
        }
        mBinding.changeBookTv.onClick {
            // The picker is laid over the R.id.container area inside this fragment.
            KoTextbookSelectFragment.showFragment(noBook = false, manager = childFragmentManager, containerId = R.id.container, withAnimation = true)
        }

        setRetryClick {
            mViewModel.loadTextbookInfo()
        }
    }

    /**
     * Inflated on first access, so every view call shares this single binding.
     */
    private val mBinding by lazy {
        KoFragmentTextbookBinding.inflate(layoutInflater)
    }

    private fun setHeaderView(info: TextbookCurrentTextbookApiEntity): Boolean {
        // A book id of 0 or a blank name counts as no book. The no-book screen is shown, its
        // action offers a cancelable picker, and false tells the observer to skip the list.
        if (info.book_id == 0 || info.book_name.isBlank()) {
            KoNoBookFragment.showFragment(childFragmentManager, R.id.container, false) {
                KoTextbookSelectDialog(cancelable = true).show(childFragmentManager, KoTextbookSelectDialog::class.java.simpleName)
            }
            return false
        }

        mBinding.bookNameTv.text = info.book_name
        mBinding.bookDescTv.text = info.desc
        loadImageWithUrl(requireContext(), info.book_pic1, mBinding.bookCoverIv)

        // Kept for the header click, which reopens this section.
        mSectionId = info.section_id
        mSectionTitle = info.section_name
        return true
    }

    private fun setList(unit: TextbookUnitEntity, bookName: String) {
        // Any value other than 2 makes listed sections open their content list directly.
        mHasSubCatalog = unit.multi_level_chapter == 2
        Logger.i("LiJie", "multi_level_chapter=${unit.multi_level_chapter}")
        mSectionList.clear()
        // Each row is copied with the book name attached.
        unit.section_rows.forEach {
            mSectionList.add(
                    TextbookSectionEntity(it.section_id, it.section_name, it.section_pic, it.completed_percent, it.resource_status, bookName)
            )
        }
        mSectionAdapter.setList(mSectionList)
    }
}
