package com.iflytek.clst.component_ko.entity

/** One page of the user's learning records. */
data class LearningRecords(val list: List<LearningRecord?>? = null)
