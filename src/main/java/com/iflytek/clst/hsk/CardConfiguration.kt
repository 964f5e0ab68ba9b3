package com.iflytek.clst.hsk

/**
 * HSK 分段
 */
data class CardConfiguration(
    val image: Int,
    val shadowDrawable: Int,
    val title: Int,
    val backgroundColor: Int,
    val route: () -> Unit = {}
)
