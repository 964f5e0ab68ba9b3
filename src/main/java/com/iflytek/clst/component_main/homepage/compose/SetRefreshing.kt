/*
 * Returns a copy of the home study state with loading switched on.
 */
package com.iflytek.clst.component_main.homepage.compose

private object SetRefreshing : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(loading = true)
    }
}
