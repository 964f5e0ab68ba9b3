/*
 * Loads the pinyin list whose type id is the string form of a click action's data. Any other
 * action makes the cast throw.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.ActionType

internal suspend fun loadPinyinList(model: HomeStudyViewModel, action: ActionType) {
    val type = (action as ActionType.CLICK).data.toString()
    model.getHomePyListByTypeId(type)
}
