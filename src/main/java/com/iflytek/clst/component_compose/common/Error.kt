/*
 * Shows a centered error state: a fixed-size drawable above a line of text. Unlike the empty-state
 * view in this package, the caller passes the text as a ready string rather than a resource id.
 * There is no modifier parameter or minimum height, so the layout depends on the space the parent
 * gives.
 */
package com.iflytek.clst.component_compose.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ErrorView(@DrawableRes errorIcon: Int, errorText: String) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is held at 250 by 187 dp whatever the drawable's own size.
            Image(
                painter = painterResource(id = errorIcon),
                contentDescription = "error",
                modifier = Modifier
                    .width(250.dp)
                    .height(187.dp)
            )
            // Only top padding is set, which leaves a 20dp gap below the image.
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 20.dp),
                color = Color(0xFF7DBFE0),
                fontSize = 15.sp
            )
        }
    }


}
