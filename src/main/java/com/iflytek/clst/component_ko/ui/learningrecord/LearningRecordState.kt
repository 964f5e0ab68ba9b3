package com.iflytek.clst.component_ko.ui.learningrecord

import androidx.paging.PagingData
import com.airbnb.mvrx.MavericksState
import com.iflytek.clst.component_ko.entity.LearningRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The learning record page's state: the pages of the user's records. */
data class LearningRecordState(
    val pagerFlow: Flow<PagingData<LearningRecord>> = emptyFlow(),
) : MavericksState
