package com.iflytek.library_business.fragment

import android.os.Bundle
import android.view.View

/**
 * Base of the classic (View based) tab pages, on BaseFragment's state area (content, loading,
 * error or empty text). onViewCreated runs initArguments and initFragmentView;
 * lazyInit runs once, the first time the page is resumed (shown), refreshPage on later resumes.
 */
abstract class LazyLoadFragment : BaseFragment() {

    private var loaded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initFragmentView()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyInit()
        } else {
            refreshPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    open fun initArguments() {}

    open fun initFragmentView() {}

    /** Loads the page's data the first time the page is shown. */
    open fun lazyInit() {}

    /** Reloads the page's data when it is shown again. */
    open fun refreshPage() {}

    /** Without a retry action, tapping the error text reloads the page. */
    override fun onErrorRetry() = refreshPage()

    /** Shows the error text in place of the page's content view. */
    fun showError(@Suppress("UNUSED_PARAMETER") content: View) = showError()
}
