/*
 * Pairs an optional practice item with its view type, group and expiry flag.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import com.iflytek.clst.component_ko.entity.ClassPracticeItem

data class ItemWrapper
    ( val viewType: Int, val group: Int
    , val isExpired: Boolean = false
    , val data: ClassPracticeItem? = null
)
