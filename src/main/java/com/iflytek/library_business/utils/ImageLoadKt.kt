package com.iflytek.library_business.utils

import android.content.Context
import android.widget.ImageView
import coil.load

/** Shows the image at [url] (a web address or a local path) in [imageView]; [context] is the page. */
@Suppress("UNUSED_PARAMETER")
fun loadImageWithUrl(context: Context, url: String, imageView: ImageView) {
    imageView.load(url)
}

/** Shows the image at [url] in [imageView]. */
fun loadImageWithUrl(url: String, imageView: ImageView) {
    imageView.load(url)
}

/** Shows the image at [url] in this view. */
fun ImageView.setImageUrl(url: String) = loadImageWithUrl(url, this)
