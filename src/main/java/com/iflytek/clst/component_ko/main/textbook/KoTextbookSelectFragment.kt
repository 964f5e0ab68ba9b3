/*
 * Shows a textbook picker, added into a given container, that lists books grouped by publisher
 * from the view model's allBooks data. showFragment passes the no_book flag, and onCreate reads it
 * back before setup binds the views. setup shows a loading state, wires the list and clicks, and
 * observes allBooks and selectBookResult. A successful load fills mBooList through handleData, and
 * the click listener reads that same list by adapter position. A successful selection result posts
 * a home-list refresh event and closes the fragment.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoDialogTextbookSelectBinding
import com.iflytek.clst.component_ko.entity.TextbookAllResApiEntity
import com.iflytek.clst.component_ko.entity.TextbookTypeBookEntity
import com.iflytek.clst.component_ko.entity.TextbookTypeGroupEntity
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.isFastClick
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.jeremyliao.liveeventbus.LiveEventBus

class KoTextbookSelectFragment : KsfFragment<KoDialogTextbookSelectBinding>() {
    companion object {
        fun showFragment(
            noBook: Boolean = false,
            manager: FragmentManager,
            containerId: Int,
            withAnimation: Boolean
        ) {
            KoTextbookSelectFragment().let { fragment ->
                Bundle().apply {
                    // The key must match the one onCreate reads; if the arguments bundle is
                    // missing, onCreate falls back to false.
                    putBoolean("no_book", noBook)
                }.let { arg ->
                    fragment.arguments = arg
                }
                manager.beginTransaction().let { transaction ->
                    transaction.add(containerId, fragment)
                    if (withAnimation) {
                        transaction.setCustomAnimations(R.anim.anim_dialog_btc, 0)
                    }
                    transaction.show(fragment).commit()
                }
            }
        }
    }

    /**
     * When true, the return button is hidden, so the picker cannot be closed through it.
     */
    private var noBook = false
    /**
     * Flattened rows: each publisher group entry is followed by its books, and the click handler
     * indexes this list by adapter position, so its order must match what the adapter shows.
     */
    private val mBooList = mutableListOf<MultiItemEntity>()
    private val mViewModel: KoViewModel by viewModels()
    private val mBookAdapter: KoTextbookBookItemAdapter by lazy { KoTextbookBookItemAdapter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noBook = (arguments?.getBoolean("no_book") ?: false)
    }

    /**
     * Plays the exit animation while hiding, then removes the fragment so it is not left in the
     * container. The return button, a re-tap on the selected book and a successful selection
     * result all close the picker this way.
     */
    fun hideFragment() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(0, R.anim.anim_dialog_ctb)
            .hide(this)
            .remove(this)
            .commit()
    }

    private fun initClickEvent() {
        if (noBook) {
            bindingView.returnIv.visibility = View.GONE
        }
        bindingView.returnIv.onClick {
            hideFragment()
        }
        mBookAdapter.setOnItemClickListener { _, _, position ->
            mBooList.getOrNull(position)?.let {
                if (it is TextbookTypeBookEntity) {
                    if (!isFastClick()) {
                        // Re-tapping the current book only closes the picker; any other book hands
                        // its id to the view model instead of closing here.
                        if (it.bookSelected) {
                            hideFragment()
                        } else {
                            mViewModel
                                .textbookId
                                .value = it.bookId
                        }
                    }
                }
            }
        }
    }

    fun handleData(data: TextbookAllResApiEntity) {
        // data to mBooList
        mBooList.clear()
        data.items?.forEach { item ->
            mBooList.add(TextbookTypeGroupEntity(item.publish_name))

            // The first book of each publisher gets false and every later one true, because the
            // flag is set only after the entity is built; for example, books A, B and C get false,
            // true and true.
            var isFirst = false
            item.textbooks.forEach { book ->
                val bookEntity = TextbookTypeBookEntity(
                    book.book_id,
                    book.book_name,
                    book.desc ?: "",
                    book.book_pic1,
                    book.selected == 1,
                    isFirst
                )
                isFirst = true
                mBooList.add(bookEntity)
            }
        }
        // The adapter is given mBooList itself, the list the click handler later reads by
        // position.
        mBookAdapter.setNewInstance(mBooList)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): KoDialogTextbookSelectBinding =
        KoDialogTextbookSelectBinding.inflate(inflater)

    override fun setup() {
        bindingView.stateView.isVisible = true
        bindingView.stateView.showLoading()

        initClickEvent()
        bindingView.selectTextbookRv.apply {
            adapter = mBookAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpaceVerticalDecoration(2f.dp2px().toInt()))
        }
        // The divider starts invisible; mutate keeps the alpha change from spreading to other
        // users of the same drawable state.
        bindingView.dividerLine.background.mutate().alpha = 0
        bindingView.selectTextbookRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollVerticalY = bindingView.selectTextbookRv.computeVerticalScrollOffset()
                // Alpha follows the scroll offset in pixels, capped at 255: an offset of 40 gives
                // 40, and an offset of 600 gives 255.
                val alpha = minOf(255, scrollVerticalY)
                bindingView.dividerLine.background.mutate().alpha = alpha
            }
        })

        mViewModel.allBooks.observe(this) { result ->
            result.success({
                // The loading view set up above stays visible until the first successful load.
                bindingView.stateView.isVisible = false
                handleData(it)
            })
        }

        mViewModel.selectBookResult.observe(this) { result ->
            result.success({
                // Tells listeners on this key to reload the home list before the picker closes.
                LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java)
                    .post(NoneParamsMsgEvent)
                hideFragment()
            })
            result.fail { }
        }
    }
}
