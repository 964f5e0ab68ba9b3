package com.iflytek.clst.component_ko.ui.weaknessanalysis

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.iflytek.clst.component_ko.entity.WeaknessGrammar
import com.iflytek.clst.component_ko.entity.WeaknessPronounce
import com.iflytek.clst.component_ko.entity.WeaknessWord

/** What a paged list is doing now. */
enum class PagerState { Idle, Refreshing, Loading, RefreshError, LoadingError }

/** The pages loaded so far (one group per page) and what the list is doing. */
data class Pagers<T>(
    val groups: List<List<T>> = emptyList(),
    val state: PagerState = PagerState.Idle,
)

/** The weakness analysis page's state: weak words and grammar points page by page, weak sounds. */
data class WeaknessAnalysisState(
    val weaknessPronounce: Async<List<WeaknessPronounce>> = Uninitialized,
    val grammarsPagers: Pagers<WeaknessGrammar> = Pagers(),
    val grammarsPageNo: Int = 1,
    val wordsPagers: Pagers<WeaknessWord> = Pagers(),
    val wordsPageNo: Int = 1,
) : MavericksState
