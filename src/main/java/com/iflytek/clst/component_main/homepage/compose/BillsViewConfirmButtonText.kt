/*
 * Builds the row content for a billboard's confirm button: one white line, at most 120 dp wide,
 * that scrolls as a marquee when the label is longer.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.iflytek.library_business.entity.Billboard

/**
 * The label falls back to the literal "confirm" when the billboard has no positive button text.
 */
internal fun billsViewConfirmButtonText(
    billboard: Billboard
): @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier
            .sizeIn(maxWidth = 120.dp)
            .basicMarquee(),
        text = billboard.positiveButtonText ?: "confirm",
        color = Color.White,
        maxLines = 1
    )
}
