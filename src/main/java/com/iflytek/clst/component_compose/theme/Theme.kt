package com.iflytek.clst.component_compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

private val DarkColorScheme = darkColorScheme()

private val LightColorScheme = lightColorScheme()

/**
 * The app's Material 3 theme. Layouts are designed against a 375-unit screen width, so the
 * density is scaled to make 375 dp span the screen (font scale is kept).
 */
@Composable
fun ClstAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
    val density = LocalDensity.current
    val screenWidth = LocalContext.current.resources.displayMetrics.widthPixels
    MaterialTheme(colorScheme = colorScheme) {
        CompositionLocalProvider(
            LocalDensity provides Density(density = screenWidth / 375f, fontScale = density.fontScale)
        ) {
            content()
        }
    }
}
