/*
 * Draws an image from a URL with Coil's AsyncImage, or only a drawable placeholder when the URL is
 * null or empty; the same placeholder also covers loading and failed loads.
 */
package com.iflytek.clst.component_compose.common

import android.text.TextUtils
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage

/**
 * 加载网络图片
 *
 * @param modifier 图片控件的设置
 * @param url      图片的网络地址
 */
@Composable
fun NetworkImage(
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillBounds, url: String?,
    alignment: Alignment = Alignment.Center,
    @DrawableRes placeHolder: Int? = null
) {
    // 包裹组件的尺寸
    val size = remember { mutableStateOf(IntSize(0, 0)) }
    // 图片的地址
    val imageUrlState = remember(url) { mutableStateOf(url) }

    // Runs on every recomposition, so this logs each time the function is redrawn.
    Log.d("NetworkImage", "NetworkImage ${imageUrlState.value}")
    // 地址为空时
    if (TextUtils.isEmpty(imageUrlState.value)) {
        // With an empty URL and no placeholder, nothing is drawn at all.
        if (placeHolder != null) {
            Image(
                painter = painterResource(id = placeHolder),
                contentDescription = "",
                modifier = modifier,
            )
        }
        // Returning here keeps a null or empty model away from AsyncImage.
        return
    }
    // One drawable serves as both loading placeholder and error image; if it is null, neither is
    // set.
    AsyncImage(
        model = imageUrlState.value,
        contentDescription = null,
        modifier = modifier.onSizeChanged {
            // Stores the laid-out size in pixels; it stays 0 by 0 until the first layout.
            size.value = it
        },
        placeholder = if (placeHolder == null) null else painterResource(id = placeHolder),
        error = if (placeHolder == null) null else painterResource(id = placeHolder),
        onLoading = {
            Log.d("NetworkImage", "loading ${imageUrlState.value}")
        },
        onSuccess = {
            Log.d("NetworkImage", "success||${imageUrlState.value}")
        },
        onError = {
            Log.d("NetworkImage", "failed:${it.result.throwable.message}||${imageUrlState.value}")
        },
        alignment = alignment,
        contentScale = scale
    )
}
