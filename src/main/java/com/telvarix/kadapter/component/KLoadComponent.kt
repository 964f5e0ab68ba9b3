package com.telvarix.kadapter.component

import androidx.recyclerview.widget.RecyclerView
import com.telvarix.kadapter.LoadEdge
import com.telvarix.kadapter.util.KUtil

/**
 * Loads more rows: when the list is scrolled to within preloadCount rows of the parameter's edge,
 * the callback runs once; it runs again only after the rows have changed (the load came in).
 */
class KLoadComponent(private val parameter: LoadParameter = LoadParameter()) : KComponent() {
    private var askedAtCount = -1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val count = adapter.itemCount
                if (count == 0 || count == askedAtCount) return
                val near = when (parameter.loadEdge) {
                    LoadEdge.End -> KUtil.findLastVisibleItemPosition(view) >= count - 1 - parameter.preloadCount
                    LoadEdge.Start -> KUtil.findFirstVisibleItemPosition(view) in 0..parameter.preloadCount
                }
                if (near) {
                    askedAtCount = count
                    parameter.callback(this@KLoadComponent)
                }
            }
        })
    }
}
