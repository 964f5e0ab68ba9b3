/*
 * Embeds an XML layout in Compose, inflating it once when the view is created.
 */
package com.iflytek.clst.user.invitation

import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** An XML layout shown inside Compose. */
@Composable
fun DiffLayout(layoutId: Int, modifier: Modifier = Modifier.fillMaxWidth()) {
    // A null parent drops the XML root's layout_ attributes, so modifier sizes the view instead.
    AndroidView(factory = { LayoutInflater.from(it).inflate(layoutId, null) }, modifier = modifier)
}
