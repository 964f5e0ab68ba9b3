package com.iflytek.clst.component_main.homepage.compose

/** One page of the skill icon pager (JinGangSection): the icons shown together on it. */
data class SkillPageData(
    val list: List<SkillIconData> = emptyList(),
)
