/*
 * Shows a full-screen, bottom-anchored dialog that lists textbooks grouped by publisher and lets
 * the user switch the active one. On setup it shows a loading state, wires up the list and clicks,
 * and observes two view-model results. The first is the full book list, which is flattened into
 * group header rows and book rows. The second is the selection result, which on success posts a
 * home-list refresh event and closes the dialog. Tapping an unselected book writes its id to the
 * view model, and tapping the already-selected book just closes the dialog.
 */
package com.iflytek.clst.component_ko.main.textbook

import com.iflytek.library_business.utils.toast
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.iflytek.ksf.view.KsfDialogFragment
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.isFastClick
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 课本选择弹窗
 */
class KoTextbookSelectDialog(
    private val cancelable: Boolean = false
) : KsfDialogFragment<KoDialogTextbookSelectBinding>() {

    /**
     * Flat list of publisher headers and book rows in display order. The adapter is given this
     * same instance, so click positions index straight into it.
     */
    private val mBooList = ArrayList<MultiItemEntity>()
    private val mBookAdapter: KoTextbookBookItemAdapter by lazy { KoTextbookBookItemAdapter() }
    private val mViewModel: KoViewModel by viewModels()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): KoDialogTextbookSelectBinding {
        return KoDialogTextbookSelectBinding.inflate(inflater)
    }

    override fun setup() {
        // Loading stays visible until allBooks delivers either a success, where handleData hides
        // it, or a failure.
        bindingView.stateView.visibility = View.VISIBLE
        bindingView.stateView.showLoading()
        initClickEvent()
        bindingView.selectTextbookRv.apply {
            adapter = mBookAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpaceVerticalDecoration(2f.dp2px().toInt()))
        }
        // The divider starts fully transparent and fades in as the list scrolls.
        bindingView.dividerLine.background.mutate().alpha = 0
        bindingView.selectTextbookRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollYDistance =
                    bindingView.selectTextbookRv.computeVerticalScrollOffset()
                // Alpha follows the scroll offset in pixels, capped at 255. An offset of 40 gives
                // alpha 40, and an offset of 600 gives 255, which is fully opaque. mutate keeps
                // the alpha change off other users of the same drawable.
                bindingView.dividerLine.background.mutate().alpha = scrollYDistance.coerceAtMost(255)
            }
        })
        // 初始化数据
        mViewModel.allBooks.observe(this) {
            it.success(this@KoTextbookSelectDialog::handleData)
            it.fail { error ->
                bindingView.stateView.visibility = View.GONE
                toast(error.errorMsg)
            }
        }
        // 选择课本结果
        mViewModel.selectBookResult.observe(this) { result ->
            // 切换课本成功，返回首页
            result.success {
                // The refresh event is posted before dismiss so that listeners can reload the home
                // list for the new textbook.
                LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java)
                    .post(NoneParamsMsgEvent)
                dismiss()
            }
            result.fail { toast(it.errorMsg) }
        }
    }

    private fun initClickEvent() {
        bindingView.returnIv.onClick { dismiss() }
        mBookAdapter.setOnItemClickListener { _, _, position ->
            val item = mBooList.getOrNull(position)
            // Header rows are ignored, and isFastClick filters out rapid repeated taps.
            if (item != null && item is TextbookTypeBookEntity && (!isFastClick())) { // click too fast
                if (item.bookSelected) {
                    dismiss()
                    return@setOnItemClickListener
                }
                // This only writes the chosen id. The dialog closes only when selectBookResult
                // later reports success.
                mViewModel.textbookId.value = item.bookId
            }
        }
    }

    /**
     * 设置窗口属性
     */
    override fun setupWindow() {
        setStyle(STYLE_NO_FRAME, R.style.dialog_theme)
        //设置窗口正常大小
        setDialogAttributes(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)
        // 动画：底部到中间
        setAnimationBottomToCenter()
        // 点击空白处是否可取消由构造参数决定
        isCancelable = cancelable
        // When not cancelable, this leaves only the return button or a successful selection
        // to close the dialog.
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    private fun handleData(result: TextbookAllResApiEntity) {
        bindingView.stateView.visibility = View.GONE
        // Clearing first prevents duplicate rows if allBooks emits more than once.
        mBooList.clear()
        // A null items list leaves mBooList empty, so the adapter shows no rows.
        result.items?.forEach { type ->
            mBooList.add(TextbookTypeGroupEntity(type.publish_name))
            // selected == 1 marks the current book. The last flag is false only for the first book
            // in each group, so a group of three books gets false, true, true.
            type.textbooks.forEachIndexed { index, book ->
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
        // The adapter receives the same list instance that the click handler reads from.
        mBookAdapter.setNewInstance(mBooList)
    }

}
