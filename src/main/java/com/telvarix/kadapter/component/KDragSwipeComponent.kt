/*
 * Adds drag-to-reorder and swipe-to-remove to the adapter's RecyclerView through one lazily built
 * ItemTouchHelper. Its callback reads a DragSwipeParameter set up by the constructor block. The
 * four binding methods mark an item view type's option as drag- or swipe-enabled and hook a view
 * so a long press or touch-down starts the gesture, and getMovementFlags grants directions only to
 * types marked this way. Selection and release post a state message to the item and call the
 * listener, with the action state kept in a view tag between the two. A move reorders a snapshot
 * of the data set, and a swipe removes the item.
 */
package com.telvarix.kadapter.component

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.telvarix.kadapter.DragSwipeState
import com.telvarix.kadapter.R
import com.telvarix.kadapter.ViewHolder
import com.telvarix.kadapter.extensions.submit
import java.util.Collections

class KDragSwipeComponent(block: (DragSwipeParameter) -> Unit = {}) : KComponent() {

    // The block runs once, on first access, not when the component is built.
    private val parameter by lazy {
        DragSwipeParameter().apply(block)
    }
    private val itemTouchHelper by lazy {
        ItemTouchHelper(ItemTouchCallbackImpl())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    // The drag flag is set on the option shared by every holder of this view type, so one hooked
    // view enables drag for the whole type. If the type has no option, the view is left unhooked.
    fun dragOnLongPress(view: View, holder: ViewHolder) {
        (adapter.getTypeOption(holder.itemViewType) ?: return).apply {
            enableDrag = true
        }
        view.setOnLongClickListener {
            startDrag(holder)
            true
        }
    }

    fun dragOnTouch(view: View, holder: ViewHolder) {
        (adapter.getTypeOption(holder.itemViewType) ?: return).apply {
            enableDrag = true
        }
        // Existing click listeners are cleared first, so performClick in the touch listener
        // reaches no handler set before this call.
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
        view.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                startDrag(holder)
            }
            v.performClick()
            // Returning false leaves the event to the view's own handling after the gesture has
            // been started.
            false
        }
    }

    fun swipeOnLongPress(view: View, holder: ViewHolder) {
        (adapter.getTypeOption(holder.itemViewType) ?: return).apply {
            enableSwipe = true
        }
        view.setOnLongClickListener {
            startSwipe(holder)
            true
        }
    }

    fun swipeOnTouch(view: View, holder: ViewHolder) {
        (adapter.getTypeOption(holder.itemViewType) ?: return).apply {
            enableSwipe = true
        }
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
        view.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                startSwipe(holder)
            }
            v.performClick()
            false
        }
    }


    private fun startDrag(holder: ViewHolder) {
        itemTouchHelper.startDrag(holder)
    }

    private fun startSwipe(holder: ViewHolder) {
        itemTouchHelper.startSwipe(holder)
    }

    inner class ItemTouchCallbackImpl : ItemTouchHelper.Callback() {

        /**
         * These two switches let ItemTouchHelper start gestures by itself, separately from the
         * per-view hooks.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return parameter.dragWhenLongPressEnable
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return parameter.swipeWhenTouchEnable
        }

        override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
            return parameter.dragThreshold
        }

        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
            return parameter.swipeThreshold
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Release arrives as ACTION_STATE_IDLE with a null holder, so only selections pass
            // this check, and any non-drag state counts as swipe.
            if (viewHolder != null) {
                val state = when (actionState) {
                    ItemTouchHelper.ACTION_STATE_DRAG -> DragSwipeState.DragActive
                    else -> DragSwipeState.SwipeActive
                }
                // remember the action state so clearView can report the matching release
                viewHolder.itemView.setTag(R.id.drag_swipe_state, actionState)
                adapter.dataSet.submit {
                    // getOrNull skips the message when the layout position is outside the list.
                    this.getOrNull(viewHolder.layoutPosition)?.postMsg(state.msg)
                }
                parameter.listener?.invoke(state)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            ((viewHolder as ViewHolder).itemView.getTag(R.id.drag_swipe_state) as? Int)?.apply {
                val state = when (this) {
                    ItemTouchHelper.ACTION_STATE_DRAG -> DragSwipeState.DragRelease
                    else -> DragSwipeState.SwipeRelease
                }
                adapter.dataSet.submit {
                    adapter.dataSet.submit {
                        this.getOrNull(viewHolder.layoutPosition)?.postMsg(state.msg)
                    }
                }
                parameter.listener?.invoke(state)
            }
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            val dragFlags = parameter.dragDirection
            val swipeFlags = parameter.swipeDirection
            // For example, with enableDrag true and enableSwipe false, this yields
            // makeMovementFlags(dragDirection, 0). A type with no option gets 0 and cannot move.
            adapter.getTypeOption(viewHolder.itemViewType)?.apply {
                return makeMovementFlags(if (enableDrag) dragFlags else 0, if (enableSwipe) swipeFlags else 0)
            }
            return 0
        }

        override fun onMoved(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            fromPos: Int,
            target: RecyclerView.ViewHolder,
            toPos: Int,
            x: Int,
            y: Int
        ) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            // The holders' layout positions are used rather than the fromPos and toPos arguments.
            val fromPosition: Int = viewHolder.layoutPosition
            val toPosition: Int = target.layoutPosition
            adapter.dataSet.apply {
                val list = this.snapshot()
                // Adjacent swaps shift the item one slot at a time. Moving 1 to 4 swaps (1,2),
                // (2,3), (3,4), so item 1 lands at index 4 and the items between move up by one.
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(list, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(list, i, i - 1)
                    }
                }
                // Only a move is notified, which keeps the dragged view in place instead of
                // rebinding the whole list.
                this.setListAndNotifyAdapter(list) {
                    notifyItemMoved(fromPosition, toPosition)
                }
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // A drop is accepted only onto an item of the same view type, and only an accepted
            // drop leads to onMoved.
            return source.itemViewType == target.itemViewType
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The position is read before submit, and the removal inside the block uses that
            // captured value.
            val position = viewHolder.adapterPosition
            adapter.dataSet.submit {
                this.removeAt(position)
            }
        }
    }
}
