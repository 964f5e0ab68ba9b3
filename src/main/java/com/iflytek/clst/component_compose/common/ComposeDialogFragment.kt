/*
 * Hosts a subclass's composable as a DialogFragment's view: onCreateView returns a ComposeView
 * running ComposeContent, and onStart stretches the dialog window and clears its background.
 */
package com.iflytek.clst.component_compose.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

/**
 * A DialogFragment whose whole content is [ComposeContent], on a transparent full-width window,
 * so the composable draws its own card and dimmed area.
 */
abstract class ComposeDialogFragment : DialogFragment() {

    @Composable
    abstract fun ComposeContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not when the view
            // detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ComposeContent() }
        }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so it is styled here; it is
        // null when the fragment shows no dialog.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }
}
