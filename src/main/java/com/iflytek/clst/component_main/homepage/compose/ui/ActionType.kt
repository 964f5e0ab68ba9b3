package com.iflytek.clst.component_main.homepage.compose.ui

/**
 * What a home section reports back to the page: a tap on an item (CLICK with the item or an index),
 * or one of the section's fixed buttons.
 */
sealed class ActionType {
    data class CLICK(val data: Any?) : ActionType()
    object VIEWALL : ActionType()
    object REFRESH : ActionType()
    object CLOSE : ActionType()
    object CHANGE : ActionType()
    object TYPE_TEST : ActionType()
    object TYPE_SKIP : ActionType()
}
