/*
 * Stores a layout node's bounds, in root coordinates, into shared state; savePicture later reads
 * that state to size and offset the captured bitmap.
 */
package com.iflytek.clst.user.invitation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

private class CaptureBoundsCallback(
    private val captureViewBounds: MutableState<Rect?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        captureViewBounds.value = it.boundsInRoot()
    }
}
