/*
 * Immutable Mavericks state for the home study screen. It starts in loading with empty lists, no
 * first paper, pyType "11", and translation and invitation features switched off. The HSK level
 * name and id defaults are read from AppSettings whenever a state is built without explicit
 * values. As with any Mavericks state, updates produce new copies instead of changing this one.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.airbnb.mvrx.MavericksState
import com.iflytek.clst.component_main.homepage.compose.ui.AiCourseBean
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.component_main.homepage.compose.ui.ScoreCardBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoBean
import com.iflytek.library_business.api.HSKBean
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.storage.AppSettings

data class HomeStudyState(
    val loading: Boolean = true,
    val todoList: List<TodoBean> = emptyList(),
    val firstPaper: PaperBean? = null,
    val aiCourseBean: AiCourseBean = AiCourseBean(),
    val pyList: List<PinyinResource> = emptyList(),
    val pyType: String = "11",
    val cards: List<ScoreCardBean> = emptyList(),// 成绩卡片
    val hskLevelList: List<HSKBean> = emptyList(), //Api-hsk等级列表
    val curHskLevelName: String = AppSettings.mock_level_name,// 当前hsk等级
    val curHskLevelId: String = AppSettings.mock_level_id,// 当前hsk等级
    val enableTranslation: Boolean = false,//是否启用翻译机
    val enableInvitationCfg: Boolean = false,//是否启用邀请码相关配置
): MavericksState
