/*
 * Draws raised pill-style buttons from two stacked boxes: a lower layer in the shadow colour and
 * an upper clickable layer in the fill colour, offset so a strip of the lower one shows beneath.
 * ShadowButton takes a solid fill and GradientShadowButton takes a Brush fill plus an enable flag
 * passed to the click modifier. Each comes in a slot version taking composable content and a text
 * version that builds a centred Text. All four share the same geometry: both layers are height
 * minus shadowHeight tall, pinned to opposite edges of a fixed-size outer box.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Slot variant with a solid fill; the content lambda runs in the upper layer's BoxScope, so it can
 * call align, as the default label does to centre itself.
 */
@Composable
fun ShadowButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit = { Text(text = "Answer",Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.sp)},
    bgColor: Color = Color(0xFF1FC354),
    shadowColor: Color = Color(0xFF1CAF4B),
    shape: Shape = RoundedCornerShape(444.5.dp),
    width: Dp = 135.dp,
    height: Dp = 50.dp,
    shadowHeight: Dp = 5.dp,
) {
    // With the defaults, 50dp - 5dp gives 45dp, so the upper layer covers 0–45dp and the lower
    // covers 5–50dp, leaving a 5dp band of shadowColor visible at the bottom. With shadowHeight 0,
    // both layers coincide and no band shows.
    val closeRadius = height - shadowHeight
    // The caller's modifier is applied before the fixed width and height, so those sizes come last
    // in the chain.
    Box(modifier = modifier
        .width(width)
        .height(height), ) {
        // The shadow layer is declared first so it is drawn underneath. It has no click handler,
        // so only taps on the upper layer trigger onClick.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .background(shadowColor, shape)
        )

        // Border is chained after background, so the 1dp shadow-coloured outline is drawn over the
        // fill and follows the same shape.
        Box(modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .clickable2 { onClick() }
            .background(bgColor, shape)
            .border(1.dp, shadowColor, shape), content = content
        )
    }
}

/**
 * Text variant: the same layout as the slot version, but the label is built from text, textColor
 * and textSize.
 */
@Composable
fun ShadowButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String= "Answer",
    textColor: Color = Color.White,
    textSize: TextUnit = 16.sp,
    bgColor: Color = Color(0xFF1FC354),
    shadowColor: Color = Color(0xFF1CAF4B),
    shape: Shape = RoundedCornerShape(444.5.dp),
    width: Dp = 135.dp,
    height: Dp = 50.dp,
    shadowHeight: Dp = 5.dp,
) {
    val closeRadius = height - shadowHeight
    Box(modifier = modifier
        .width(width)
        .height(height), ) {
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .background(shadowColor, shape)
        )

        Box(modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .clickable2 { onClick() }
            .background(bgColor, shape)
            .border(1.dp, shadowColor, shape), content = {
            Text(text = text,Modifier.align(Alignment.Center), color = textColor, fontSize = textSize)
        }
        )
    }
}

/**
 * Slot variant with a Brush fill. The default gradient uses the same colour at both ends, so it
 * renders as a flat fill unless a brush is passed.
 */
@Composable
fun GradientShadowButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enable: Boolean = true,
    content: @Composable BoxScope.() -> Unit = { Text(text = "Answer",Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.sp)},
    bgColor: Brush = Brush.verticalGradient(colors = listOf(Color(0xFF1FC354),Color(0xFF1FC354))),
    shadowColor: Color = Color(0xFF1CAF4B),
    shape: Shape = RoundedCornerShape(444.5.dp),
    width: Dp = 135.dp,
    height: Dp = 50.dp,
    shadowHeight: Dp = 5.dp,
) {
    val closeRadius = height - shadowHeight
    Box(modifier = modifier
        .width(width)
        .height(height), ) {
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .background(shadowColor, shape)
        )

        // enable is passed to clickable2 here, unlike ShadowButton, which calls clickable2 without
        // it.
        Box(modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .clickable2(enable) { onClick() }
            .background(bgColor, shape)
            .border(1.dp, shadowColor, shape), content = content
        )
    }
}

/**
 * Text variant of the gradient button; it shares the geometry and enable handling of the slot
 * version above.
 */
@Composable
fun GradientShadowButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enable: Boolean = true,
    text: String= "Answer",
    textColor: Color = Color.White,
    textSize: TextUnit = 16.sp,
    bgColor: Brush = Brush.verticalGradient(colors = listOf(Color(0xFF1FC354),Color(0xFF1FC354))),
    shadowColor: Color = Color(0xFF1CAF4B),
    shape: Shape = RoundedCornerShape(444.5.dp),
    width: Dp = 135.dp,
    height: Dp = 50.dp,
    shadowHeight: Dp = 5.dp,
) {
    val closeRadius = height - shadowHeight
    Box(modifier = modifier
        .width(width)
        .height(height), ) {
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .background(shadowColor, shape)
        )

        // Unlike the other text variant, this label sets textAlign to Center and lineHeight equal
        // to textSize, so wrapped lines are centred and packed one font size apart.
        Box(modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(closeRadius)
            .clip(shape)
            .clickable2(enable) { onClick() }
            .background(bgColor, shape)
            .border(1.dp, shadowColor, shape), content = {
            Text(text = text,Modifier.align(Alignment.Center), color = textColor, fontSize = textSize,textAlign= TextAlign.Center,lineHeight=textSize,)
        }
        )
    }
}
