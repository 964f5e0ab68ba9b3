package com.iflytek.clst.component_main.homepage.compose.ui

/**
 * Easy Learn Entity
 * iconRes
 * text
 * onClick
 * checkVipResource
 */

data class EasyLearnEntity(
    val iconRes: Int,
    val text: String,
    val onClick: () -> Unit = {},
    val checkVipResource: Boolean = false
)
