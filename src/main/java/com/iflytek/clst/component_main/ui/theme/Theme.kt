package com.iflytek.clst.component_main.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** component_main's screens use the app's common Compose theme (component_compose). */
@Composable
fun ClstAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) = com.iflytek.clst.component_compose.theme.ClstAndroidTheme(darkTheme, content)
