/*
 * Fits text into its box by feedback. Each layout that overflows lowers the font size state by one
 * step, which recomposes and lays the text out again. This repeats until the text fits or the next
 * step would go below the smallest size.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * Text that shrinks its font, step by [precision] sp, from the largest size down to the smallest
 * until it fits [maxLines] in the given space. Largest: [maxFontSize] / [maxTextSize] / [fontSize]
 * / the style's size; smallest: [minFontSize] / [minTextSize].
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = TextUnit.Unspecified,
    maxFontSize: TextUnit = TextUnit.Unspecified,
    minTextSize: TextUnit = TextUnit.Unspecified,
    maxTextSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null,
    alignment: Alignment = Alignment.TopStart,
    precision: Float = 0.5f,
    textStyle: TextStyle = LocalTextStyle.current,
) {
    // The first specified size wins, so maxFontSize unspecified and maxTextSize 20 sp gives 20 sp;
    // with all four unspecified the largest is 14 sp.
    val largest = listOf(maxFontSize, maxTextSize, fontSize, textStyle.fontSize).firstOrNull { it.isSpecified }
        ?: 14.sp
    val smallest = listOf(minFontSize, minTextSize).firstOrNull { it.isSpecified } ?: 6.sp
    BoxWithConstraints(modifier = modifier, contentAlignment = alignment) {
        // The shrunk size is kept across recompositions and only restarts at largest when text or
        // largest changes.
        var size by remember(text, largest) { mutableStateOf(largest) }
        Text(
            text = text,
            color = color,
            fontSize = size,
            fontWeight = fontWeight,
            maxLines = maxLines,
            overflow = overflow,
            textAlign = textAlign,
            style = textStyle,
            onTextLayout = { result ->
                val tooBig = result.hasVisualOverflow || result.didOverflowWidth || result.didOverflowHeight
                if (tooBig && size.value - precision >= smallest.value) {
                    // With largest 14, smallest 6 and precision 0.5, at most 16 steps run; at 6.0
                    // the next step, 5.5, is below 6, so the text stays at 6 and is cut according
                    // to overflow.
                    size = (size.value - precision).sp
                }
            },
        )
    }
}
