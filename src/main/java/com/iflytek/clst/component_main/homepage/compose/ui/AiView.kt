/*
 * Two composables draw a round, raised home-page button that passes taps to onClick. Each keeps a
 * remembered clickable flag: a tap runs onClick and clears the flag, then a LaunchedEffect keyed
 * on the flag sets it back after one second, so extra taps in that second are ignored.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R
import kotlinx.coroutines.delay

/**
 * Describe: 首页"AI陪伴"
 */

@Composable
fun AiView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The card's CircleShape clips the square Box inside it into a circle; the caller's modifier
    // comes first, then the fixed 64 dp size.
    ElevatedCard(
        modifier = modifier
            .height(64.dp)
            .width(64.dp),
        shape = CircleShape,
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 5.dp)
    ) {
        // Each button instance has its own cooldown flag, and the flag starts enabled.
        var clickable by remember { mutableStateOf(true) }
        // The effect restarts whenever the flag changes, so a tap that sets it false is undone
        // 1000 ms later. On first composition the effect also runs, but writing true over true
        // changes nothing.
        LaunchedEffect(clickable) {
            delay(1000)
            clickable = true
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .clickable(enabled = clickable) {
                    // onClick runs before the flag is cleared, so the tap that starts the cooldown
                    // still reaches the caller.
                    onClick()
                    clickable = false
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Padding is applied after the 40 dp size, so the icon draws in a 40 by 36 dp area,
            // and Fit keeps its aspect ratio.
            Image(
                painter = painterResource(R.drawable.main_home_ai_icon),
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .align(Alignment.TopCenter)
                    .padding(top = 4.dp),
                contentScale = ContentScale.Fit
            )
            // The label is pinned 8 dp above the bottom, below the top-aligned icon, and maxLines
            // = 1 stops long text from wrapping.
            Text(
                text = stringResource(R.string.main_home_ai_companion),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp),
                color = Color(0xFF5A5E62),
                fontSize = 10.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * This is a smaller 45 dp variant with the same one-second tap cooldown, a centered icon and no
 * label.
 */
@Composable
fun AiView2(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    ElevatedCard(
        modifier = modifier
            .height(45.dp)
            .width(45.dp),
        shape = CircleShape,
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 5.dp)
    ) {

        var clickable by remember { mutableStateOf(true) }
        LaunchedEffect(clickable) {
            delay(1000)
            clickable = true
        }

        // The top-to-bottom gradient is drawn with CircleShape so it matches the card outline.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFB6E6FF),
                            Color(0xFFDFFFF2)
                        )
                    ),
                    shape = CircleShape
                )
                .clickable(enabled = clickable) {
                    onClick()
                    clickable = false
                },
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the drawable to exactly 35 dp square, ignoring its aspect
            // ratio.
            Image(
                painter = painterResource(R.drawable.main_home_icon_ai_yuban),
                contentDescription = null,
                modifier = Modifier
                    .size(35.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
