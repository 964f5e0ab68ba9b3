/*
 * Shows a centered placeholder for an empty screen: a fixed-size drawable above a caption, both
 * looked up from resource ids the caller passes. A Box takes the available space and a Column
 * inside it stacks the two pieces, centered horizontally.
 */
package com.iflytek.clst.component_compose.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Empty(
    modifier: Modifier = Modifier,
    @DrawableRes emptyResIcon: Int,
    @StringRes emptyText: Int
) {
    // The 600dp minimum keeps the placeholder visible when the parent sets no height bound, as in
    // a scrolling container, where fillMaxSize alone cannot give the Box a height.
    Box(modifier = modifier
        .fillMaxSize()
        .heightIn(min = 600.dp)) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is drawn into a fixed 192 by 124.5 dp box whatever the drawable's own size.
            Image(
                painter = painterResource(id = emptyResIcon),
                contentDescription = "",
                modifier = Modifier.size(192.dp, 124.5.dp)
            )
            // Padding of 15dp on every side also spaces the caption below the icon.
            Text(
                text = stringResource(id = emptyText),
                modifier = Modifier.padding(15.dp),
                color = Color(0xFF3C3C3C),
                fontSize = 15.sp,
                fontWeight = FontWeight(500),
                lineHeight = 18.sp
            )
        }
    }
}
