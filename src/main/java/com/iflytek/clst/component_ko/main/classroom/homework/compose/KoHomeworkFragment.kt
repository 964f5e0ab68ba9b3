/*
 * Hosts the homework screen as Compose content bound to a fragment-scoped KoHomeworkViewModel, and
 * asks that model to reload its lists each time the fragment resumes.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme

class KoHomeworkFragment: Fragment() {
    private val viewModel by viewModels<KoHomeworkViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, so detaching
            // the view alone does not dispose it.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ClstAndroidTheme {
                    HomeWorkUi(vm = viewModel)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        viewModel.refreshList()
    }
}
