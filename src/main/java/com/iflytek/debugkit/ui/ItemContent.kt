package com.iflytek.debugkit.ui

/**
 * One text row of a debug list page.
 */
data class ItemContent(val content: String)
