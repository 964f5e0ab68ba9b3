package com.iflytek.library_business.extensions

import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.UserUtil

/**
 * Runs block when a user is signed in, else opens the sign-in page. A tourist (guest) session
 * counts as signed in only when allowTourist is true.
 */
@Suppress("UNUSED_PARAMETER") // isSubActivity, doubleWall: the main shell and settings pass false; the sign-in page opens the same way.
fun withLogin(allowTourist: Boolean = true, isSubActivity: Boolean = true, doubleWall: Boolean = true, block: () -> Unit) {
    if (UserUtil.isLogin() || (allowTourist && UserUtil.isTourist())) {
        block()
    } else {
        KRouter.goLogin()
    }
}

/** Whether a user is signed in (a tourist session does not count). */
fun isLogin(): Boolean = UserUtil.isLogin()
