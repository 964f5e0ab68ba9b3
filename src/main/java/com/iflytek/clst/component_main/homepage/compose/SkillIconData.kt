/*
 * Holds one skill entry's code, name string resource, icon and click action, plus an optional
 * score card when isCardData is set.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.compose.ui.ScoreCardBean

data class SkillIconData(
    val code: String,
    val nameStringId: Int,
    val icon: Int = R.drawable.main_def_head,
    val isCardData: Boolean = false,
    val cardBean: ScoreCardBean? = null,
    val onClick: () -> Unit = {}
)
