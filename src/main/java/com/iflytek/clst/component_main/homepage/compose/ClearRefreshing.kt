/*
 * Returns a copy of the home study state with loading switched off.
 */
package com.iflytek.clst.component_main.homepage.compose

private object ClearRefreshing : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(loading = false)
    }
}
