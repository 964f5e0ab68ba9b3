/*
 * Replaces the state's HSK level list with the list given at construction, keeping every other
 * field.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.api.HSKBean

private class SetHskLevelList(
    private val list: List<HSKBean>,
) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(hskLevelList = list)
    }
}
