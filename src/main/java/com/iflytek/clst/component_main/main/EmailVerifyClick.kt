/*
 * Click action that opens the verify-code route, but only when a user email is stored.
 */
package com.iflytek.clst.component_main.main

import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.routeTo

private object EmailVerifyClick : () -> Unit {
    override fun invoke() {
        // A blank or whitespace-only email makes the click do nothing.
        if (AppSettings.userEmail.isBlank()) {
            return
        }
        routeTo("/user_a/verifycode", VerifyCodeRouteAction)
    }
}
