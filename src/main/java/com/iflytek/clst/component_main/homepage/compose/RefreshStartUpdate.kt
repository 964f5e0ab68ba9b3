/*
 * Marks the home study state as loading and copies every other field unchanged.
 */
package com.iflytek.clst.component_main.homepage.compose

internal object RefreshStartUpdate : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(loading = true)
    }
}
