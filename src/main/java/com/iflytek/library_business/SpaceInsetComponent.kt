package com.iflytek.library_business

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvarix.kadapter.component.KComponent

/** The gaps a list leaves between its items (pixels). */
sealed class SpaceInsetTypes {
    /** A grid: [horizontal] between columns, [vertical] between rows, none at the outer edges. */
    data class GridSpace(val horizontal: Float, val vertical: Float) : SpaceInsetTypes()

    /** A list: [space] between items along it; with [includeEdge], [edge] before the first and after the last. */
    data class LinearSpace(val space: Float, val edge: Float, val includeEdge: Boolean) : SpaceInsetTypes()
}

/** Adds the gaps of [type] between the items of the list the adapter is attached to. */
class SpaceInsetComponent(private val type: SpaceInsetTypes) : KComponent() {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view).takeIf { it >= 0 } ?: return
                when (type) {
                    is SpaceInsetTypes.GridSpace -> {
                        val manager = parent.layoutManager as? GridLayoutManager ?: return
                        val spans = manager.spanCount
                        val lookup = manager.spanSizeLookup
                        val column = lookup.getSpanIndex(position, spans)
                        val h = type.horizontal
                        // Each column gives up the same share of the gaps, so cells stay equal.
                        outRect.left = (column * h / spans).toInt()
                        outRect.right = (h - (column + 1) * h / spans).toInt()
                        outRect.top = if (lookup.getSpanGroupIndex(position, spans) > 0) type.vertical.toInt() else 0
                    }
                    is SpaceInsetTypes.LinearSpace -> {
                        val last = (parent.adapter?.itemCount ?: 0) - 1
                        val before = if (position > 0) type.space else if (type.includeEdge) type.edge else 0f
                        val after = if (position == last && type.includeEdge) type.edge else 0f
                        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
                            outRect.left = before.toInt(); outRect.right = after.toInt()
                        } else {
                            outRect.top = before.toInt(); outRect.bottom = after.toInt()
                        }
                    }
                }
            }
        })
    }
}
