/*
 * Stores the first paper of a paper response in the state; a null or empty paper list sets
 * firstPaper to null.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.PaperResponse

private class SetFirstPaper(
    private val response: PaperResponse,
) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(firstPaper = response.paperList?.firstOrNull())
    }
}
