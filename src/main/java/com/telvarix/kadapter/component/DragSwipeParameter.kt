package com.telvarix.kadapter.component

import androidx.recyclerview.widget.ItemTouchHelper
import com.telvarix.kadapter.DragSwipeState

/**
 * Settings of a KDragSwipeComponent. Rows move only for types that a drag/swipe helper enabled
 * (dragOnLongPress, swipeOnTouch, ...); the two flags below add ItemTouchHelper's own long-press
 * drag and swipe for those types.
 */
class DragSwipeParameter(
    var dragWhenLongPressEnable: Boolean = false,
    var swipeWhenTouchEnable: Boolean = false,
    /** Fraction of a row's size a dragged row must pass over another to swap with it. */
    var dragThreshold: Float = 0.5f,
    /** Fraction of a row's width a swipe must reach to remove the row. */
    var swipeThreshold: Float = 0.5f,
    var dragDirection: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN,
    var swipeDirection: Int = ItemTouchHelper.START or ItemTouchHelper.END,
    /** Told each time a row becomes active or is released. */
    var listener: ((DragSwipeState) -> Unit)? = null
)
