/*
 * Turns a per-view-type span setting into the number of grid columns an item occupies. On a
 * GridLayoutManager, onAttachedToRecyclerView installs a lookup that reads each position's type
 * option and resolves it through getSpanSize. On a StaggeredGridLayoutManager,
 * onViewAttachedToWindow instead marks items of types set to SpanSize.ALL as full span. Both
 * methods throw unless the adapter's RecyclerView and its layout manager are set first.
 */
package com.telvarix.kadapter.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.telvarix.kadapter.KAdapter
import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.ViewHolder

object KSpan {

    /**
     * Shared by every adapter and consulted only for non-positive settings that no fixed case
     * matches; when it is null, those settings give 1.
     */
    var spanSizeAdapter: SpanSizeAdapter? = null

    // Non-positive values are SpanSize constants; positive values are used as the span count itself.
    fun getSpanSize(ss: Int, spanCount: Int): Int {
        if (ss == SpanSize.NONE) {
            return 1
        } else if (ss <= 0) {
            if (ss == SpanSize.ALL) {
                return spanCount
            } else if (ss == SpanSize.HALF && spanCount % 2 == 0) {
                return spanCount / 2
            } else if (ss == SpanSize.THIRD && spanCount % 3 == 0) {
                return spanCount / 3
            } else if (ss == SpanSize.QUARTER && spanCount % 4 == 0) {
                return spanCount / 4
            } else if (ss == SpanSize.FIFTH && spanCount % 5 == 0) {
                return spanCount / 5
            } else if (ss == SpanSize.SIXTH && spanCount % 6 == 0) {
                return spanCount / 6
            } else {
                return spanSizeAdapter?.adapt(spanCount, ss)?:1
            }
        }
        return ss
    }

    internal fun onViewAttachedToWindow(adapter: KAdapter, holder: ViewHolder) {
        val view = adapter.view ?: error("set RecyclerView first")
        val layoutManager = view.layoutManager ?: error("set layout manager first")
        if (layoutManager is StaggeredGridLayoutManager) {
            val typeOption = adapter.getTypeOption(holder.itemViewType)
            if (typeOption?.spanSize == SpanSize.ALL) {
                val layoutParams = holder.itemView.layoutParams
                // The new staggered params copy only the width and height, so the view's other
                // layout parameters are not carried over.
                val lp = StaggeredGridLayoutManager.LayoutParams(layoutParams.width, layoutParams.height)
                lp.isFullSpan = true
                holder.itemView.layoutParams = lp
            }
        }
    }

    internal fun onAttachedToRecyclerView(adapter: KAdapter) {
        val view = adapter.view ?: error("set RecyclerView first")
        val layoutManager = view.layoutManager ?: error("set layout manager first")
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val typeOption = adapter.getTypeOption(adapter.getItemViewType(position))
                    val spanSize = typeOption?.spanSize ?: SpanSize.NONE
                    return KSpan.getSpanSize(spanSize, layoutManager.spanCount)
                }
            }
        }
    }
}
