/*
 * Shows the "me" screen by returning a ComposeView as the fragment's view, with MeRoute drawn
 * inside the app theme.
 */
package com.iflytek.clst.component_ko.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme

class MeFragmentCompose : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // This ties disposal of the composition to the fragment's view lifecycle rather than
            // window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ClstAndroidTheme {
                    MeRoute()
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance() = MeFragmentCompose()
    }
}
