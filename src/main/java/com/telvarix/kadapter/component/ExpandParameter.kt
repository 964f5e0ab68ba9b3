package com.telvarix.kadapter.component

import com.telvarix.kadapter.KModel

/** Normal: any number of groups open at once; Mutex: opening a group closes the others. */
enum class ExpandTypes {
    Normal,
    Mutex
}

/**
 * Settings of a KExpandComponent: which rows are groups and children (by default the rows whose
 * extras carry the group/child flag), whether the group row keeps its open state, and the mode.
 */
class ExpandParameter(
    var type: ExpandTypes = ExpandTypes.Normal,
    var withGroupChange: Boolean = true,
    var isGroup: (KModel) -> Boolean = { KExpandComponent.isExpandGroup(it) },
    var isChild: (KModel) -> Boolean = { KExpandComponent.isExpandChild(it) }
)
