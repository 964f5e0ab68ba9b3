/*
 * Copies the mock level name and id stored in AppSettings into the state's current HSK level
 * fields.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.storage.AppSettings

internal object SectionDataMockLevelUpdate : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        // The settings are read again on every call, and all other state fields are copied as they
        // are.
        return state.copy(curHskLevelName = AppSettings.mock_level_name, curHskLevelId = AppSettings.mock_level_id)
    }
}
