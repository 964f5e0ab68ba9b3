package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.storage.AppSettings

/**
 * Section name and id are read from AppSettings on every invocation rather than captured once.
 */
internal object SectionDataMockLevelUpdate : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(sectionName = AppSettings.mock_level_name, sectionId = AppSettings.mock_level_id)
    }
}
