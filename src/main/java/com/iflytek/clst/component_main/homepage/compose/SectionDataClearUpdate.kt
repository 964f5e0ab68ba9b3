package com.iflytek.clst.component_main.homepage.compose

/**
 * Only the refreshing flag is reset; curHskLevelName and curHskLevelId keep their current values.
 */
internal object SectionDataClearUpdate : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(loading = false)
    }
}
