/*
 * Draws the user's avatar as a 60 dp circular image loaded asynchronously by Coil, callable only
 * inside a Column through its ColumnScope receiver.
 */
package com.iflytek.clst.component_ko.ui.me

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

class MineHeaderAvatar(
    private val avatar: Any?
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Crop fills the square before the circular clip, so a non-square image loses its edges
        // instead of leaving gaps.
        AsyncImage(
            model = avatar,
            contentDescription = "用户头像",
            modifier = Modifier
                .size(60.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}
