/*
 * Clears the loading flag on the home study state and leaves every other field unchanged.
 */
package com.iflytek.clst.component_main.homepage.compose

internal object RefreshStopUpdate : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(loading = false)
    }
}
