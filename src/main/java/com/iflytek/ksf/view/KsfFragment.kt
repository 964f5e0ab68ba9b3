package com.iflytek.ksf.view

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.iflytek.ksf.viewmodel.ViewModelFactory
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment on a view binding: [onCreateViewBinding] makes the view, [setup] runs once the view
 * is created. The binding stays with the fragment (a new view gets a new one).
 */
abstract class KsfFragment<VB : ViewBinding> : Fragment(), IKsfView {
    private var _binding: VB? = null

    /** Valid from onCreateView on, also in onDestroy (pages unregister their view callbacks there after super). */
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
        // Delayed UI work of the page ends with its view.
        ctx.handler.removeCallbacksAndMessages(null)
    }

    /** The back callback that [addOnBackPressed] registered. */
    var backPressedCallback: OnBackPressedCallback? = null

    /** Back presses go to [onBackPressed] while [owner] lives; unhandled ones go on to the activity. */
    fun addOnBackPressed(owner: LifecycleOwner) {
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }.also { requireActivity().onBackPressedDispatcher.addCallback(owner, it) }
    }

    /** Handles back; true when handled. */
    open fun onBackPressed(): Boolean = false

    /** Closes the page's activity. */
    fun finishActivity() {
        activity?.finish()
    }

    fun View.gone() {
        visibility = View.GONE
    }

    fun View.visible() {
        visibility = View.VISIBLE
    }

    /** The system clipboard. */
    fun clipboardManager(): ClipboardManager =
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** The page's view model, made from the page's arguments (a Bundle constructor gets them). */
    inline fun <reified VM : ViewModel> viewModelOf(): Lazy<VM> =
        lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, ViewModelFactory(arguments))[VM::class.java] }
}
