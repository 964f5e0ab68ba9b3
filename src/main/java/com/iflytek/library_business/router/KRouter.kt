package com.iflytek.library_business.router

import androidx.core.os.bundleOf
import com.iflytek.library_business.flavor.localFlavor

/**
 * App-wide navigation to the pages every module needs; the target pages come from the flavor's
 * Route, so each region opens its own login and home pages.
 */
object KRouter {
    /**
     * Opens the sign-in page. cancelable false asks it not to let the user back out (read as
     * "KEY_CANCELABLE" by the login pages that support it).
     */
    fun goLogin(cancelable: Boolean = true) {
        localFlavor.route.openSignIn(bundleOf("KEY_CANCELABLE" to cancelable))
    }

    /**
     * Opens the home page; requireLogin asks it to show the sign-in page at once.
     */
    fun goMain(requireLogin: Boolean = false) {
        localFlavor.route.openHomePage(requireLogin)
    }
}
