package com.iflytek.clst.component_ko.ui.me

import androidx.compose.ui.graphics.Color

/**
 * @property name 名字
 * @property process 比率
 * @property color color
 * @property onClick 点击监听
 */
data class Ability(
    val name: String,
    val process: Float,
    val color: Color,
    val onClick: () -> Unit
)
