package com.telvarix.kadapter

/**
 * What a KDragSwipeComponent reports for a row: the row's model gets [msg] (KModel.postMsg), so a
 * binder registered with bindOnMsg(msg) runs when the row is rebound.
 */
enum class DragSwipeState(val msg: String) {
    DragActive("DRAG_ACTIVE"),
    DragRelease("DRAG_RELEASE"),
    SwipeActive("SWIPE_ACTIVE"),
    SwipeRelease("SWIPE_RELEASE")
}
