package com.iflytek.clst.component_main.main

import android.os.Bundle
import com.iflytek.library_business.storage.AppSettings

/** The extras of the code page for verifying the stored e-mail address (EmailVerifyClick). */
internal object VerifyCodeRouteAction : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("KEY_ACCOUNT", AppSettings.userEmail)
        bundle.putString("KEY_ACCOUNT_MODE", "email")
        bundle.putString("KEY_CODE_TYPE", "binding_email")
    }
}
