/*
 * Shows the home screen for the current textbook: a header with cover, name, optional description
 * and a start or continue button, above a grid of the book's units. A shared view model loads the
 * data, and its homeData result fills the header first; the unit list replaces mSectionList and
 * the adapter only when the header finds a book. Taps on a unit, the continue button and the
 * next-class event all look up mSectionList, then open either a secondary catalogue or a content
 * list depending on mHasSubCatalog. Retry, network changes, becoming visible again and event-bus
 * messages all reload the data.
 */
package com.iflytek.clst.component_textbook.normal.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.databinding.TbFragmentTextbookHomeBinding
import com.iflytek.clst.component_textbook.normal.api.TextbookCurrentTextbookApiEntity
import com.iflytek.clst.component_textbook.normal.api.TextbookUnitEntity
import com.iflytek.clst.component_textbook.normal.common.TbCommonViewModel
import com.iflytek.clst.component_textbook.normal.home.contentlist.TextbookContentListActivity
import com.iflytek.clst.component_textbook.normal.home.subcatalog.TextbookSecondaryCatalogActivity
import com.iflytek.clst.component_textbook.normal.utils.TbInjectUtils
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.isLogin
import com.iflytek.library_business.extensions.isPad
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.fragment.BaseFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.UniqueEventObserver
import com.iflytek.library_business.utils.loadImageWithUrl
import com.iflytek.library_business.utils.multipleClickEvents
import com.iflytek.library_business.utils.parseHtml
import com.iflytek.library_business.widget.GridSpacingItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus

class TextbookMainFragment : BaseFragment() {
    private lateinit var mViewModel: TbCommonViewModel
    private lateinit var mBinding: TbFragmentTextbookHomeBinding

    private val mAdapter = TextbookHomeUnitBookAdapter()
    private var mIsRefresh = false
    /**
     * setList sets this to JAL when multi_level_chapter is -1 and to NORMAL otherwise; the
     * continue button does nothing for JAL books.
     */
    private var mCurrentTextBookType = TEXTBOOK_TYPE_NORMAL

    // 当前教材idx
    private var curTextbookIdx = 0

    // 全部教材列表数据
    private val mSectionList = arrayListOf<TextbookUnitEntity.CourseUnitItemEntity>()

    // 是否有二级目录
    private var mHasSubCatalog = false
    /**
     * Section in progress, taken from the header info; 0 or less means none, so the continue
     * button opens the first unit instead.
     */
    private var mSectionId = 0
    private var mSectionTitle = ""

    /**
     * The observer is held in a field so onDestroy can remove the same instance that
     * observeForever registered. It advances curTextbookIdx by one before opening, so after index
     * 2 it opens index 3.
     */
    private val mNextClassObserver = Observer<NoneParamsMsgEvent> {
        // 下一课进行时路径跳转
        openTextBook(++ curTextbookIdx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, TbInjectUtils.provideCommonViewModelFactory())
            .get(TbCommonViewModel::class.java)
        // The observers are registered once per fragment instance here, not once per view, so
        // recreating the view does not add them again.
        receiveFreshMsg()
    }

    override fun onDestroy() {
        // observeForever has no lifecycle owner, so without this removal the bus would keep
        // calling into the fragment after it is destroyed.
        LiveEventBus.get("KEY_NEXT_CLASS", NoneParamsMsgEvent::class.java).removeObserver(mNextClassObserver)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is the one returned; the inflated binding is handed to showContent
        // once data arrives.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        val binding = TbFragmentTextbookHomeBinding.inflate(inflater, container, false)
        val recyclerView = binding.bookUnitRv
        recyclerView.adapter = mAdapter
        // Pads get four columns with 32dp spacing and phones get two with 18dp.
        val spanCount = if (isPad()) 4 else 2
        recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, spanCount)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                (if (isPad()) 32f else 18f).dp2px().toInt(),
                isPad()
            )
        )
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.itemAnimator = null
        // The change icon and its label run the same action, and it runs only once the login check
        // passes.
        arrayOf(binding.changeIv, binding.changeText).multipleClickEvents {
            withLogin { loginAction(this) }
        }
        mBinding = binding

        // A grid position is also an index into mSectionList, because setList fills both from the
        // same section_rows.
        mAdapter.setOnItemClickListener { _, _, position ->
            openTextBook(position)
        }

        binding.continueStudyBtn.setOnClickListener {
            if (mCurrentTextBookType != TEXTBOOK_TYPE_JAL) {
                // mSectionId > 0 matches the "continue" label chosen in setHeaderView.
                if (mSectionId > 0) {
                    val sectionEntity = mSectionList.find { it.section_id == mSectionId }
                    // A book with sub-catalogues names the sub-unit in progress, which is not among the
                    // units listed here: its contents open directly.
                    if (sectionEntity == null && mHasSubCatalog) {
                        TextbookContentListActivity.startTextbookContentListActivity(requireActivity(), mSectionTitle, mSectionId, false)
                    }
                    // When the section is in the list, onResourceClicked decides whether it opens.
                    // The flag passed last is false only for the last unit: with 5 units, index 4
                    // gives false.
                    sectionEntity?.resourceStatusTypes?.onResourceClicked {
                        curTextbookIdx = mSectionList.indexOfFirst {
                            it.section_id == mSectionId
                        }
                        TextbookContentListActivity.startTextbookContentListActivity(
                            requireActivity(),
                            mSectionTitle,
                            mSectionId,
                            curTextbookIdx != mSectionList.size - 1
                        )
                    }
                } else {
                    // With no section in progress the first unit opens; an empty list does
                    // nothing.
                    mSectionList.getOrNull(0)?.let {
                        curTextbookIdx = 0
                        TextbookContentListActivity.startTextbookContentListActivity(
                            requireActivity(),
                            it.section_name,
                            it.section_id,
                            curTextbookIdx != mSectionList.size - 1
                        )
                    }
                }
            }
        }
        setRetryClick { mViewModel.load() }
        // The loading state stays until homeData produces content or an error.
        showLoading()
        return superView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.setTitleBar(this, mBinding.cusToolBar)

        // setList runs only when setHeaderView returns true, so a response without a book shows
        // the no-textbook prompt instead of an empty grid.
        mViewModel.homeData.observe(viewLifecycleOwner) {
            val courseInfo = it.info
            val data = it.unit
            if (it.success && courseInfo != null) {
                if (setHeaderView(courseInfo)) {
                    data?.let { it1 -> setList(it1) }
                }
            } else {
                // 显示error
                showError()
            }
        }
        // Only non-negative network states trigger a reload; negative ones are just logged.
        getMActViewModel().networkState.observe(
            viewLifecycleOwner,
            UniqueEventObserver {
                LogFactory.i("qqq", "networkState change:$it")
                if (it >= 0) {
                    mViewModel.load()
                }
            }
        )
    }

    private fun setHeaderView(info: TextbookCurrentTextbookApiEntity): Boolean {
        // A book id of 0 or a blank name means there is no current textbook.
        if (info.book_id == 0 || info.book_name.isBlank()) {
            // 显示暂时没有课程提醒
            val msg = getString(R.string.ko_textbook_no_textbook_prompt)
            showError(msg)
            return false
        }
        if (TextUtils.isEmpty(info.description_text)) {
            mBinding.tvDesc.visibility = View.GONE
        } else {
            mBinding.tvDesc.visibility = View.VISIBLE
            // The visible text is a fixed underlined label; the full description is parsed as HTML
            // and shown in a dialog when tapped.
            val htmlText =
                "<u>${getString(R.string.tb_course_desc)}</u>".parseHtml()
            mBinding.tvDesc.text = htmlText
            mBinding.tvDesc.setOnClickListener {
                MaterialDialog(requireContext()).show {
                    // Binding the dialog to the view lifecycle dismisses it along with the view.
                    lifecycleOwner(viewLifecycleOwner)
                    message(text = info.description_text.parseHtml())
                }
            }
        }

        loadImageWithUrl(requireContext(), info.book_pic1, mBinding.myCourseIv)

        mBinding.continueStudyBtn.text = getString(
            if (info.section_id <= 0)
                R.string.ko_textbook_start_learn
            else R.string.ac_dialog_continue
        )

        mBinding.courseName.text = info.book_name
        mSectionId = info.section_id
        mSectionTitle = info.section_name
        return true
    }

    private fun setList(unit: TextbookUnitEntity) {
        // A value of 2 means units have sub-catalogues. A value of -1 marks a JAL book: the grid
        // is hidden, a no-content panel appears and the button turns grey.
        mHasSubCatalog = unit.multi_level_chapter == 2
        if (unit.multi_level_chapter == -1) {
            mCurrentTextBookType = TEXTBOOK_TYPE_JAL
            mBinding.rlNoContent.visibility = View.VISIBLE
            mBinding.bookUnitRv.visibility = View.GONE
            mBinding.continueStudyBtn.setBackgroundResource(R.drawable.tb_bg_home_continue_study_btn_grey)
            showContent(mBinding.root)
            return
        }
        mCurrentTextBookType = TEXTBOOK_TYPE_NORMAL
        // mSectionList is replaced by section_rows, so clicks resolve against the current
        // sections.
        mSectionList.clear()
        if (unit.section_rows.isNotEmpty()) {
            mSectionList.addAll(unit.section_rows)
        }
        mBinding.rlNoContent.visibility = View.GONE
        mBinding.bookUnitRv.visibility = View.VISIBLE
        mBinding.continueStudyBtn.setBackgroundResource(R.drawable.tb_bg_home_continue_study_btn)
        // mIsRefresh starts false, and when it is false the adapter's data is replaced through
        // setNewInstance.
        if (mIsRefresh) {
            mAdapter.setList(unit.section_rows.toMutableList())
        } else {
            mAdapter.setNewInstance(unit.section_rows.toMutableList())
        }
        // The continue button is shown only to logged-in users.
        checkNoLoginViewStatus()
        showContent(mBinding.root)
    }

    /**
     * The data reloads each time the fragment is shown again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            mViewModel.load()
        }
    }

    private fun checkNoLoginViewStatus() {
        mBinding.continueStudyBtn.visibility = if (isLogin()) View.VISIBLE else View.GONE
    }

   private fun receiveFreshMsg() {
        // The fragment is the owner here, so this observer ends with the fragment's lifecycle.
        LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java).observe(this) {
            mViewModel.load()
        }
        LiveEventBus.get("KEY_NEXT_CLASS", NoneParamsMsgEvent::class.java).observeForever(mNextClassObserver)
    }

    /**
     * 打开教材路径页面
     */
    private fun openTextBook(position: Int) {
        withLogin {
            // Recording the index lets a later next-class event move on from this unit.
            curTextbookIdx = position
            mSectionList[position].let {
                it.resourceStatusTypes.onResourceClicked {
                    // Books with sub-catalogues open the secondary catalogue, which takes no
                    // next-lesson flag.
                    if (mHasSubCatalog) {
                        TextbookSecondaryCatalogActivity.startTextbookSecondaryCatalogActivity(
                            requireActivity(),
                            it.section_name,
                            it.section_id
                        )
                    } else {
                        TextbookContentListActivity.startTextbookContentListActivity(
                            requireActivity(),
                            it.section_name,
                            it.section_id,
                            position != mSectionList.size - 1
                        )
                    }
                }
            }
        }
        // This observer is registered on every call, outside the login check, with the fragment as
        // its lifecycle owner.
        LiveEventBus.get("KEY_VIP_STATUS", NoneParamsMsgEvent::class.java).observe(this) {
            // 会员状态改变刷新课程属性
            mViewModel.load()
        }
    }
    
    /**
     * These two values are only compared against mCurrentTextBookType within this fragment.
     */
    companion object {
        private const val TEXTBOOK_TYPE_NORMAL = 1
        private const val TEXTBOOK_TYPE_JAL = 2
    }
}
