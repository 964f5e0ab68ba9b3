/*
 * Two composables that fill their parent with a loading display. CommonLoadingView shows a
 * centered spinner with a caption below it, or nothing when showLoading is false. BearLoading
 * shows a drawable GIF centered on a white background, using its own Coil ImageLoader that can
 * decode GIFs.
 */
package com.iflytek.clst.component_compose.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.Coil
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest

@Composable
fun CommonLoadingView(
    showLoading: Boolean = true, loadingText: String = "加载中"
) {
    // Returning early emits no UI, so callers can keep this in the tree and just toggle the flag.
    if (!showLoading) return
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner and the caption use the same color value, so change both together.
            CircularProgressIndicator(modifier = Modifier.size(60.dp), color = Color(0xFF2F80FE))
            Text(
                text = loadingText,
                modifier = Modifier.padding(top = 20.dp),
                color = Color(0xFF2F80FE),
                fontSize = 15.sp
            )
        }
    }
}

@Composable
fun BearLoading(
    modifier: Modifier, @DrawableRes gifRes: Int
) {
    val context = LocalContext.current
    // Build an image loader for this view that can decode GIFs
    val imageLoader = remember(context) {
        // Keyed on context, so recomposition reuses one loader instead of building a new one each
        // time.
        ImageLoader.Builder(context).components {
            add(GifDecoder.Factory())
        }.build()
    }
    // The caller's modifier gets fillMaxSize appended, so the white background covers the
    // available area while the image sits at its own size in the center.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The remembered loader passed here supplies the GIF decoder for the drawable resource.
        AsyncImage(
            model = ImageRequest.Builder(context).data(gifRes).build(),
            contentDescription = "gif",
            imageLoader = imageLoader,
            modifier = Modifier.align(
            Alignment.Center
        ))
    }

}
