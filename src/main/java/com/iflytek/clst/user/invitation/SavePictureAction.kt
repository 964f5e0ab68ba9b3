/*
 * Click handler that launches a coroutine on the main dispatcher to render and deliver the
 * captured picture, because View drawing must run on the UI thread.
 */
package com.iflytek.clst.user.invitation

import android.graphics.Bitmap
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class SavePictureAction(
    private val scope: CoroutineScope,
    private val captureViewBounds: MutableState<Rect?>,
    private val onSavePicture: (Bitmap) -> Unit,
    private val view: View,
) : () -> Unit {
    override fun invoke() {
        // Each click starts a new coroutine, and cancelling the given scope cancels it.
        scope.launch(Dispatchers.Main) {
            savePicture(captureViewBounds, onSavePicture, view)
        }
    }
}
