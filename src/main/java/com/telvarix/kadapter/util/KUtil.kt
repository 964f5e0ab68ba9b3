/*
 * Answers layout questions about a RecyclerView whatever its layout manager is: span count,
 * orientation, and the first or last visible or completely visible adapter position, plus
 * flattening of bind payloads. Each query checks for GridLayoutManager, LinearLayoutManager or
 * StaggeredGridLayoutManager and delegates to it. Staggered grids report one position per span,
 * which getMaxPosition or getMinPosition reduce to one value. Other layout managers get fixed
 * fallbacks that differ from method to method.
 */
package com.telvarix.kadapter.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.telvarix.kadapter.SpanSize

object KUtil {


    fun getRecyclerViewSpanCount(view: RecyclerView): Int {
        // Without a layout manager this returns SpanSize.NONE rather than a count; layout managers
        // other than the two grid kinds count as one span.
        val layoutManager = view.layoutManager ?: return SpanSize.NONE
        if (layoutManager is GridLayoutManager) {
            return layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return layoutManager.spanCount
        }
        return 1
    }

    fun getRecyclerViewOrientation(view: RecyclerView?): Int {
        // A null view counts as vertical, but a view without a layout manager throws.
        view ?: return OrientationHelper.VERTICAL
        val layoutManager = view.layoutManager ?: error("set LayoutManager first")
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.orientation
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return layoutManager.orientation
        }
        return OrientationHelper.VERTICAL
    }

    fun findLastVisibleItemPosition(view: RecyclerView): Int {
        val layoutManager = view.layoutManager ?: return NO_POSITION
        // GridLayoutManager extends LinearLayoutManager, so this check and the next one reach the
        // same method.
        if (layoutManager is GridLayoutManager) {
            return layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            return layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val positions = layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.spanCount))
            return getMaxPosition(positions)
        }
        // For any other layout manager, every item is treated as visible, so the last index is
        // returned, or -1 when there are no items.
        return layoutManager.itemCount - 1
    }

    fun findLastCompletelyVisibleItemPosition(view: RecyclerView): Int {
        val layoutManager = view.layoutManager ?: return NO_POSITION
        if (layoutManager is GridLayoutManager) {
            return layoutManager.findLastCompletelyVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            return layoutManager.findLastCompletelyVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val positions = layoutManager.findLastCompletelyVisibleItemPositions(IntArray(layoutManager.spanCount))
            return getMaxPosition(positions)
        }
        return layoutManager.itemCount - 1
    }

    fun findFirstVisibleItemPosition(view: RecyclerView): Int {
        // No early return here: a missing layout manager fails every type check and ends in
        // NO_POSITION.
        val layoutManager = view.layoutManager
        if (layoutManager is GridLayoutManager) {
            return layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            return layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val positions = layoutManager.findFirstVisibleItemPositions(IntArray(layoutManager.spanCount))
            // This takes the smallest per-span first position, e.g. [3, 4] gives 3.
            return getMinPosition(positions)
        }
        return NO_POSITION
    }

    fun findFirstCompletelyVisibleItemPosition(view: RecyclerView): Int {
        val layoutManager = view.layoutManager
        if (layoutManager is GridLayoutManager) {
            return layoutManager.findFirstCompletelyVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            return layoutManager.findFirstCompletelyVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val positions = layoutManager.findFirstCompletelyVisibleItemPositions(IntArray(layoutManager.spanCount))
            return getMinPosition(positions)
        }
        // Any other layout manager, or none at all, yields position 0 here rather than
        // NO_POSITION.
        return 0
    }

    private fun getMaxPosition(positions: IntArray): Int {
        // Spans with no visible item report NO_POSITION, which loses to any real position, e.g.
        // [7, NO_POSITION] gives 7.
        var maxPosition = Integer.MIN_VALUE
        for (position in positions) {
            maxPosition = Math.max(maxPosition, position)
        }
        return maxPosition
    }

    private fun getMinPosition(positions: IntArray): Int {
        // Spans with no visible item report NO_POSITION and are skipped.
        var minPosition = NO_POSITION
        for (position in positions) {
            // For example, [NO_POSITION, 5, 2] gives 2, and an array holding only NO_POSITION
            // gives NO_POSITION.
            if (position != NO_POSITION && (minPosition == NO_POSITION || position < minPosition)) {
                minPosition = position
            }
        }
        return minPosition
    }


    /**
     * Keeps only the non-null elements of payloads that are Sets, flattened in order; any other
     * payload is dropped, so a list of plain objects yields an empty list.
     */
    fun parsePayloads(payloads: List<Any>): List<Any> {
        val payloadList = ArrayList<Any>()
        for (i in payloads) {
            if (i is Set<*>) {
                // The unchecked cast lets the elements be read as Any?; nulls are filtered out
                // below.
                val payloadSet = i as Set<Any?>
                for (o in payloadSet) {
                    if (o != null) {
                        payloadList.add(o)
                    }
                }
            }
        }
        return payloadList
    }
}
