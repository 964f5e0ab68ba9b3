/*
 * Returns a copy of the state with enableTranslation carried over unchanged from the incoming
 * state.
 */
package com.iflytek.clst.component_main.homepage.compose

private object SetEnableTranslation : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(enableTranslation = state.enableTranslation)
    }
}
