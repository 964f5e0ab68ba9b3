package com.iflytek.ksf.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment on a view binding: [onCreateViewBinding] makes the view, [setup] runs once the view
 * is created. The binding is dropped with the view.
 */
abstract class KsfFragment<VB : ViewBinding> : Fragment(), IKsfView {
    private var _binding: VB? = null

    /** Valid between onCreateView and onDestroyView. */
    val bindingView: VB get() = _binding ?: error("bindingView is used outside the fragment's view")

    override val ctx: KsfViewContext by lazy {
        KsfViewContext(requireContext(), requireActivity(), this) { arguments }
    }

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = onCreateViewBinding(inflater, container)
        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
