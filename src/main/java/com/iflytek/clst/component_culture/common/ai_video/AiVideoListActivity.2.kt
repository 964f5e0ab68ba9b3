package com.iflytek.clst.component_culture.common.ai_video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.clst.component_compose.common.NetworkImage
import com.iflytek.clst.component_compose.common.clickable2

/**
 * Card for one video, with the cover image above its title.
 */
@Composable
private fun ItemContent(
    modifier: Modifier = Modifier,
    info: VideoInfo = VideoInfo("", "", "", ""),
    onClick: (VideoInfo) -> Unit = {}
) {
    // The whole column takes the click, so a tap on either the cover or the title passes this same
    // info to onClick.
    Column(modifier = modifier.clickable2 { onClick(info) }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The cover fills the width at 16:9 with 8dp rounded corners, so a 320dp width gives a
        // 180dp height.
        NetworkImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(shape = RoundedCornerShape(8.dp)),
            url = info.coverUrl
        )
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = info.title,
            color = Color.Black,
            fontSize = 14.sp
        )
    }

}
