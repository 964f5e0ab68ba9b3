/*
 * Screen that lists textbooks grouped by publisher and lets the user switch the current book.
 * initView sets up the status bar, the loading state, the click handlers, the list and the
 * scroll-driven divider. initData observes the shared view model: allBooks fills a flat list of
 * group headers and book rows, and a successful selectBookResult closes the screen. Tapping an
 * unselected book writes its id to textbookId; tapping the already selected one just closes the
 * page.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoActivityTextbookSelectBinding
import com.iflytek.clst.component_ko.entity.TextbookAllResApiEntity
import com.iflytek.clst.component_ko.entity.TextbookTypeBookEntity
import com.iflytek.clst.component_ko.entity.TextbookTypeGroupEntity
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.isFastClick
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.SpaceVerticalDecoration

class KoTextbookSelectActivity : BaseActivity() {

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, KoTextbookSelectActivity::class.java))
        }
    }

    /**
     * Flat list backing the adapter: a group header followed by that group's book rows. Click
     * positions index into it, so it must stay the list handed to setNewInstance.
     */
    private val mBooList = mutableListOf<MultiItemEntity>()

    override fun keepScreenOn(): Boolean = false

    private val mBinding: KoActivityTextbookSelectBinding by lazy { KoActivityTextbookSelectBinding.inflate(layoutInflater) }

    private val mBookAdapter: KoTextbookBookItemAdapter by lazy { KoTextbookBookItemAdapter() }

    override fun showTopBar(): Boolean = false

    override fun initView() {
        super.initView()
        ImmersionBar.with(this).titleBar(mBinding.topBarRoot).navigationBarColor(R.color.common_white).statusBarDarkFont(true).init()
        // Loading stays visible until handleData calls showContent after allBooks succeeds.
        showLoading()
        initClickEvent()
        initRv()
        initScroll()
    }

    private fun initRv() {
        with(mBinding.selectTextbookRv) {
            adapter = mBookAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpaceVerticalDecoration(2f.dp2px().toInt()))
        }

    }

    private fun initScroll() {
        //分割线初始透明，随列表滚动逐渐显示
        mBinding.dividerLine.background.mutate().alpha = 0
        mBinding.selectTextbookRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The scroll offset in pixels is clamped to 255, the maximum alpha, so an offset
                // of 100 gives alpha 100 and anything from 255px on is fully opaque.
                mBinding.dividerLine.background
                    .mutate()
                    .alpha = mBinding.selectTextbookRv
                    .computeVerticalScrollOffset()
                    .coerceAtMost(255)
            }
        })
    }

    private fun initClickEvent() {
        mBinding.returnIv.onClick { onBack() }
        mBookAdapter.setOnItemClickListener { _, _, position ->
            val item = mBooList.getOrNull(position)
            // getOrNull ignores out-of-range positions, header rows fail the type check, and
            // isFastClick drops rapid repeat taps.
            if (item is TextbookTypeBookEntity && !isFastClick()) {
                // 当前已经选中，直接关闭当前页；
                if (item.bookSelected)
                    // For an unselected book, closing is left to the selectBookResult success
                    // handler.
                    finishCurrent()
                else
                    mViewModel.textbookId.value = item.bookId
            }
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.allBooks.observe(this) {
            it.success(::handleData)
            it.fail(BookListFailHandler(this))
        }
        mViewModel.selectBookResult.observe(this) {
            it.success(SelectBookSuccessHandler(this))
            it.fail(SelectBookFailHandler)
        }
    }

    private fun handleData(data: TextbookAllResApiEntity) {
        // Clearing first makes a repeated allBooks emission replace the rows instead of appending
        // to them.
        mBooList.clear()
        // A null items list leaves the list empty, so the content shows with no rows.
        data.items?.forEach { group ->
            mBooList.add(TextbookTypeGroupEntity(group.publish_name))
            // selected == 1 marks the current book; the last flag is false only for each group's
            // first book (index 0).
            group.textbooks.forEachIndexed { index, book ->
                mBooList.add(
                    TextbookTypeBookEntity(
                        book.book_id,
                        book.book_name,
                        book.desc ?: "",
                        book.book_pic1,
                        book.selected == 1,
                        index != 0
                    )
                )
            }
        }
        // The adapter receives mBooList itself, the same list that the click listener reads
        // positions from.
        mBookAdapter.setNewInstance(mBooList)
        showContent(mBinding.root)
    }

    /**
     * viewModels() resolves lazily, so declaring it last is fine; it is first touched by initData
     * or by a click.
     */
    private val mViewModel: KoViewModel by viewModels()
}
