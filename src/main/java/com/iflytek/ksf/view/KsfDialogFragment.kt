package com.iflytek.ksf.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base dialog on a view binding: [onCreateViewBinding] makes the content, [setup] runs once the
 * view exists, [setupWindow] sizes and places the dialog's window when it starts.
 */
abstract class KsfDialogFragment<VB : ViewBinding> : DialogFragment(), IKsfView {
    private var _binding: VB? = null

    /** Valid from onCreateView until onDestroyView. */
    val bindingView: VB get() = _binding ?: error("bindingView is used outside the dialog's view")

    override val ctx: KsfViewContext by lazy { KsfViewContext(requireContext(), requireActivity(), this) { arguments } }

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = onCreateViewBinding(inflater, container)
        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onStart() {
        super.onStart()
        setupWindow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Sizes and places the window; by default it is left as the dialog theme makes it. */
    open fun setupWindow() {}

    /** Window size and gravity of the dialog. */
    fun setDialogAttributes(width: Int, height: Int, gravity: Int) {
        val window = dialog?.window ?: return
        window.setLayout(width, height)
        window.setGravity(gravity)
    }

    /** The dialog slides in from the bottom. */
    fun setAnimationBottomToCenter() {
        dialog?.window?.setWindowAnimations(android.R.style.Animation_InputMethod)
    }
}
