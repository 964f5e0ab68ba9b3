package com.iflytek.clst.component_main.homepage.compose.ui

import com.iflytek.clst.component_main.homepage.compose.SkillIconData

/** A tap on a skill icon of the skill pager (JinGangSection); an empty slot does nothing. */
internal fun onSkillClick(skill: SkillIconData?) {
    skill?.onClick?.invoke()
}
