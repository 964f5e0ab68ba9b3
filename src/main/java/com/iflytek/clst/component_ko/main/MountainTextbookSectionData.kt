/*
 * Immutable holder pairing course unit items with three part flags, all defaulting empty or false.
 */
package com.iflytek.clst.component_ko.main

data class MountainTextbookSectionData(
    val list: List<IndexCourseUnitItemEntity> = emptyList(),
    val isPart4: Boolean = false,
    val isPart3: Boolean = false,
    val isPart2: Boolean = false)
