package com.iflytek.clst.component_ko.main.hskk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.iflytek.clst.component_ko.main.ReciteWordViewModel
import com.iflytek.clst.component_ko.main.textbook.KoTextbookSelectDialog
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme

class ReciteWordFragment : Fragment() {

    private val koViewModel by viewModels<ReciteWordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than the
            // fragment, so a recreated view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ClstAndroidTheme {
                    ReciteMountainContent(
                        koViewModel,
                        { requireActivity().finish() },
                        { showSelectDialog() })
                }
            }
        }
    }

    private fun showSelectDialog() {
        // Uses childFragmentManager so the dialog belongs to this fragment.
        KoTextbookSelectDialog(false).show(childFragmentManager, "KoTextbookSelectDialog")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so textbook data is reloaded each time the
        // fragment returns to the foreground.
        koViewModel.loadTextbookData()
    }
}
