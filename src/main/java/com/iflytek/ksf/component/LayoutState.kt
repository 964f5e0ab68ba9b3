package com.iflytek.ksf.component

/**
 * StateLayout states; a layout only moves to a state with an index not below the current one
 * until reset() puts it back to Initialize.
 */
enum class LayoutState(val index: Int) {
    Initialize(0),
    Loading(1),
    Content(2),
    Empty(2),
    Error(2)
}
