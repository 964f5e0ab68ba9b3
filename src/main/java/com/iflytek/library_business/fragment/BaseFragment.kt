package com.iflytek.library_business.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Base of the classic (View based) pages shown as fragments: onCreateView gives a state area that
 * shows the page's content (handed over by showContent), a loading spinner, an error text or an
 * empty text, as BaseActivity does for activities.
 */
abstract class BaseFragment : Fragment() {

    private var stateArea: FrameLayout? = null
    private var contentView: View? = null

    private val loadingView by lazy { ProgressBar(requireContext()) }
    private val errorView by lazy {
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = getString(com.iflytek.library_business.R.string.bus_load_failed)
            // Tapping the error text runs the page's retry action.
            setOnClickListener { retry?.invoke() ?: onErrorRetry() }
        }
    }
    private var retry: (() -> Unit)? = null
    private val emptyView by lazy { TextView(requireContext()).apply { gravity = Gravity.CENTER } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context).also { stateArea = it }

    override fun onDestroyView() {
        super.onDestroyView()
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        contentView = null
        stateArea = null
    }

    private fun showOnly(view: View) {
        val area = stateArea ?: return
        if (view.parent !== area) {
            (view.parent as? ViewGroup)?.removeView(view)
            val lp = if (view === loadingView) FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ) else FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            area.addView(view, lp)
        }
        for (i in 0 until area.childCount) {
            val child = area.getChildAt(i)
            child.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }

    /** Shows view as the page's content (it replaces an earlier content view). */
    fun showContent(view: View) {
        contentView?.takeIf { it !== view }?.let { stateArea?.removeView(it) }
        contentView = view
        showOnly(view)
    }

    fun showLoading() = showOnly(loadingView)

    fun showError() = showOnly(errorView)

    /** Shows the error state with msg as its text. */
    fun showError(msg: String) {
        errorView.text = msg
        showOnly(errorView)
    }

    fun setRetryClick(block: () -> Unit) {
        retry = block
    }

    /** The error text was tapped and no retry action is set (a page that can load again overrides this). */
    protected open fun onErrorRetry() {}

    /** The host activity's shared page state (see BaseViewModel). */
    fun getMActViewModel(): com.iflytek.library_business.activity.BaseViewModel =
        androidx.lifecycle.ViewModelProvider(requireActivity())[com.iflytek.library_business.activity.BaseViewModel::class.java]

    fun showEmpty(text: String = "") {
        emptyView.text = text
        showOnly(emptyView)
    }
}
