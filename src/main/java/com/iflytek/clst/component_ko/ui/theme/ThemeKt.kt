/*
 * App-wide Compose theme that picks the default Material 3 light or dark scheme, makes the system
 * bars transparent, and rescales density to the screen width for all content.
 */
package com.iflytek.clst.component_ko.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.google.accompanist.systemuicontroller.rememberSystemUiController

private val DarkColorScheme = darkColorScheme()

private val LightColorScheme = lightColorScheme()

@Composable
fun ClstAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
    val systemUiController = rememberSystemUiController()
    // Icon colour follows the system setting, not the darkTheme parameter, so a forced theme still
    // gets icons matched to the system mode.
    val isSystemInDarkMode = isSystemInDarkTheme()
    // SideEffect reapplies the bar colours after every successful composition.
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = !isSystemInDarkMode,
            isNavigationBarContrastEnforced = false
        )
    }

    val density = LocalDensity.current
    val fontScale = density.fontScale
    val screenWidth = LocalContext.current.resources.displayMetrics.widthPixels
    // Scale density so that the layout is designed against a 375-unit screen width
    MaterialTheme(colorScheme = colorScheme, typography = typography) {
        // Example: on a 1080-pixel-wide screen, density becomes 2.88, so 375.dp spans the full
        // width; fontScale is kept, so the user's text size still applies.
        CompositionLocalProvider(
            LocalDensity provides Density(density = screenWidth / 375f, fontScale = fontScale)
        ) {
            content()
        }
    }
}
