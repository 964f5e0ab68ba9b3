/*
 * Shows the change-textbook dialog on the textbook home and switches the current book. loginAction
 * observes allBooks, flattens the publisher groups into one pick list and opens a single-choice
 * dialog. A tap calls select, which requests the change and posts the refresh event on
 * LiveEventBus when it succeeds.
 */
package com.iflytek.clst.component_textbook.normal.home

import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.normal.api.TextbookAllResApiEntity
import com.iflytek.clst.component_textbook.normal.common.TbCommonViewModel
import com.iflytek.clst.component_textbook.normal.utils.TbInjectUtils
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The "change textbook" action of the textbook home: lists every textbook (publisher and name, the
 * current one checked) and makes the chosen one current; the home then reloads.
 */
fun loginAction(fragment: TextbookMainFragment) {
    val viewModel = ViewModelProvider(fragment, TbInjectUtils.provideCommonViewModelFactory())[TbCommonViewModel::class.java]
    val owner = fragment.viewLifecycleOwner
    // Old observers are removed first, so calling this again does not stack observers that would
    // each open a dialog.
    viewModel.allBooks.removeObservers(owner)
    viewModel.allBooks.observe(owner) { result ->
        if (result !is KResult.Success) {
            toast(R.string.common_str_check_net)
            return@observe
        }
        // Each book is paired with its group for its label. For example, groups A[b1, b2] and
        // B[b3] give [(A,b1), (A,b2), (B,b3)], so a list index maps straight back to its book.
        val books = result.data.items.orEmpty().flatMap { group -> group.textbooks.map { group to it } }
        if (books.isEmpty()) return@observe
        MaterialDialog(fragment.requireContext()).show {
            lifecycleOwner(owner)
            title(R.string.tb_change_textbook)
            // initialSelection is -1 when no book has selected == 1. With waitForPositiveButton
            // false, the choice acts on the tap itself.
            listItemsSingleChoice(
                items = books.map { (group, book) -> "${group.publish_name} · ${book.book_name}" },
                initialSelection = books.indexOfFirst { it.second.selected == 1 },
                waitForPositiveButton = false
            ) { _, index, _ -> select(fragment, viewModel, books[index].second) }
        }
    }
}

private fun select(fragment: TextbookMainFragment, viewModel: TbCommonViewModel, book: TextbookAllResApiEntity.Book) {
    // This is the same reset as for allBooks, so each pick has one result observer.
    viewModel.selectBookResult.removeObservers(fragment.viewLifecycleOwner)
    viewModel.selectBookResult.observe(fragment.viewLifecycleOwner) {
        if (it is KResult.Success) {
            LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        } else {
            toast(R.string.common_str_check_net)
        }
    }
    // The selection is requested by writing the chosen book id into branchId, after the observer
    // above is in place.
    viewModel.branchId.value = book.book_id
}
