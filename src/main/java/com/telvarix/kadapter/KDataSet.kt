package com.telvarix.kadapter

import androidx.recyclerview.widget.DiffUtil

/**
 * The rows of one adapter. The list is replaced as a whole on every change (see
 * extensions.submit), and the attached adapter is told what moved with DiffUtil.
 */
class KDataSet(initial: List<KModel> = emptyList()) {
    private var list: List<KModel> = initial.toList()

    internal var adapter: KAdapter? = null

    /** A copy of the rows; changing it changes nothing until it is handed back. */
    fun snapshot(): MutableList<KModel> = list.toMutableList()

    val size: Int get() = list.size

    operator fun get(index: Int): KModel? = list.getOrNull(index)

    /**
     * Takes newList as the rows. notify, when given, tells the adapter what changed; otherwise the
     * change is worked out by comparing the old and new rows: same id means same row, and a row
     * object that was replaced (set() makes copies) is rebound.
     */
    fun setListAndNotifyAdapter(newList: List<KModel>, notify: (KAdapter.() -> Unit)? = null) {
        val old = list
        list = newList.toList()
        val adapter = adapter ?: return
        if (notify != null) {
            adapter.notify()
            return
        }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition].isSame(list[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] === list[newItemPosition]
        }).dispatchUpdatesTo(adapter)
    }
}
