package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.ui.Modifier
import com.iflytek.clst.component_main.ui.component.cardStyle as cardStyleOf

/** The card look (Cards.kt's Modifier.cardStyle) applied after [modifier]. */
internal fun cardStyle(modifier: Modifier = Modifier): Modifier = modifier.cardStyleOf()
