/*
 * Base screen for the debug lists: a swipe-to-refresh RecyclerView whose rows are ItemContent text
 * entries, with a Loading placeholder row when nothing is loaded. Subclasses supply the KDataSet
 * and an onRefresh that fills it and then calls the given callback. onCreateView builds the view,
 * wires the adapter to the subclass data set and triggers a first refresh; later refreshes come
 * from the swipe gesture.
 */
package com.iflytek.debugkit.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.iflytek.debugkit.databinding.ItemEmptyBinding
import com.iflytek.debugkit.databinding.ItemListBinding
import com.iflytek.debugkit.databinding.ListFramgentLayoutBinding
import com.iflytek.debugkit.ui.ItemContent
import com.iflytek.debugkit.util.DebugKitUtil
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

abstract class ListFragment : Fragment() {

    abstract fun obtainDataSet(): KDataSet

    abstract fun onRefresh(endRefresh: () -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingView by lazy { ListFramgentLayoutBinding.inflate(inflater) }
        initView(bindingView)
        return bindingView.root
    }

    fun initView(bindingView: ListFramgentLayoutBinding) {
        bindingView.refreshSrl.setOnRefreshListener {
            bindingView.refreshSrl.isRefreshing = true
            refresh(bindingView)
        }
        val adapterSetup = setupAdapter {
            // 注册 Loading, 显示 ItemEmptyBinding
            val loadingType = viewTypeOf()
            classViewTypeRegistry[Loading::class.java] = loadingType
            addTypeInternal(KSubTypeSetup<Loading, ItemEmptyBinding>(ItemEmptyBinding::class.java).build(), loadingType)
            // 注册 ItemContent, 显示 ItemListBinding
            val contentType = viewTypeOf()
            classViewTypeRegistry[ItemContent::class.java] = contentType
            val itemListSub = KSubTypeSetup<ItemContent, ItemListBinding>(ItemListBinding::class.java)
            itemListSub.config {
                holderTypeLambda = {
                    ItemListBinding.inflate(it).root
                }
            }
            itemListSub.bind {
                item.let {
                    // Text over 400 characters is cut for the row. A 1000-character entry shows
                    // its first 400 characters plus a hint line, while the click dialog and the
                    // long-press copy still use all 1000.
                    binding.contentTv.text = if (it.content.length > 400) {
                        "${it.content.substring(0, 400)}\n" +
                                "  ▶▶▶ 点击查看详情  ▶▶▶ 长按复制\n"
                    } else {
                        it.content
                    }
                }
            }
            itemListSub.onClick {
                AlertDialog.Builder(context)
                    .setTitle("详情")
                    .setMessage(item.content)
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
            itemListSub.onLongPress {
                DebugKitUtil.toClipboard(requireContext(), item.content)
            }
            addTypeInternal(itemListSub.build(), contentType)
        }
        bindingView.contentRv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // Attaching happens after both view types are registered, and the first refresh follows on
        // the next line, so the initial data reaches an adapter that already has ItemContent and
        // Loading set up.
        adapterSetup.attachTo(obtainDataSet(), bindingView.contentRv, LayoutManagers.Linear(requireContext()))
        refresh(bindingView)
    }

    /**
     * The callback passed to onRefresh stops the spinner. If the data set is still empty, it adds
     * a single Loading model so the list shows the empty layout instead of nothing. A non-empty
     * set is left exactly as the subclass submitted it.
     */
    private fun refresh(binding: ListFramgentLayoutBinding) {
        onRefresh {
            binding.refreshSrl.isRefreshing = false
            val set = obtainDataSet()
            if (set.snapshot().isEmpty()) {
                set.submit {
                    add(Loading("").asModel())
                }
            }
        }
    }

    data class Loading(val title: String)
}
