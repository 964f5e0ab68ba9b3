package com.iflytek.clst.component_pk.utils

import com.iflytek.clst.component_pk.R

/** The frame drawn around the avatar for an arena level (1 bronze … 5 and above king). */
fun checkLevelResId(levelId: Int): Int = when {
    levelId <= 1 -> R.drawable.pk_bg_level_1
    levelId == 2 -> R.drawable.pk_bg_level_2
    levelId == 3 -> R.drawable.pk_bg_level_3
    levelId == 4 -> R.drawable.pk_bg_level_4
    else -> R.drawable.pk_bg_level_5
}
