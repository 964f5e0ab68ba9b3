package com.telvarix.kadapter.component

import androidx.recyclerview.widget.RecyclerView
import com.telvarix.kadapter.KAdapter
import com.telvarix.kadapter.KModel

/**
 * A behaviour added to an adapter (selection, expansion, ...). adapter is set when the component
 * is attached, before that it must not be read.
 */
abstract class KComponent {
    lateinit var adapter: KAdapter
        private set

    open fun onAttachedToAdapter(adapter: KAdapter) {
        this.adapter = adapter
    }

    open fun onAttachedToRecyclerView(recyclerView: RecyclerView) {}
}

/**
 * @param selectIndex row selected on attach in Single mode, -1 for none
 * @param selectIndexList rows selected on attach in Multi mode
 * @param interceptor gets the row and true (select) or false (release); returning true cancels
 */
data class SelectorParameter(
    var selectIndex: Int = -1,
    var selectIndexList: List<Int> = emptyList(),
    var interceptor: ((KModel, Boolean) -> Boolean)? = null
)
