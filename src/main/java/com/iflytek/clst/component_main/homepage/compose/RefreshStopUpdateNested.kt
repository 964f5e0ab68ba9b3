/*
 * Clears the loading flag the same way RefreshStopUpdate does and copies every other field.
 */
package com.iflytek.clst.component_main.homepage.compose

internal object RefreshStopUpdateNested : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(loading = false)
    }
}
