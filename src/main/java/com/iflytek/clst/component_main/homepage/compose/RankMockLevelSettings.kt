/*
 * Returns a copy of the home study state whose current HSK level name and id are reread from the
 * stored mock level settings.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.storage.AppSettings

private object RankMockLevelSettings : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(
            curHskLevelName = AppSettings.mock_level_name,
            curHskLevelId = AppSettings.mock_level_id,
        )
    }
}
