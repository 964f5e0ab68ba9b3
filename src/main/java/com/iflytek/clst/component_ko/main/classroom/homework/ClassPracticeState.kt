/*
 * Holds the Mavericks screen state: load status, wrapped practice items, total count and a paging
 * index that starts at 1.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import com.airbnb.mvrx.MavericksState

data class ClassPracticeState
    (val asyncState: AsyncState = AsyncState.Idle
     , val list: List<ItemWrapper> = emptyList()
     , val total: Int = 0, val hasNoMore: Boolean = false, val nextIndex: Int = 1) : MavericksState
