/*
 * Builds row content that shows the given text on one line, at most 120 dp wide, scrolling as a
 * marquee when it doesn't fit.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * No color is set here, so the text uses the surrounding content color rather than white.
 */
internal fun billsViewMarqueeText(
    text: String
): @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier
            .sizeIn(maxWidth = 120.dp)
            .basicMarquee(),
        text = text,
        maxLines = 1
    )
}
