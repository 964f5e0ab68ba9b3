// Stands in for the sign-in SDK (com.iflytek.signin: Google / Facebook accounts), which cannot be
// had here. No real Google or Facebook: the account that "signs in" is the one configured on this
// machine (SignIn.account, default: system property clst.signin.account); with none configured
// every sign-in fails, as on a device without the provider's app or service.
package com.iflytek.signin.api

import android.app.Activity
import java.util.UUID

enum class SignInTypes(val type: String) {
    Google("google"),
    Facebook("facebook"),
}

/** The provider's account: its stable id, e-mail and an id token. */
data class SignInInfo(val id: String, val email: String, val token: String)

sealed class SignInResult {
    data class Success(val info: SignInInfo) : SignInResult()
    object Cancel : SignInResult()
    data class Failure(val code: Int, val message: String) : SignInResult()
}

object SignIn {
    /** E-mail of the provider account on this machine; null: no account, sign-in fails. */
    @JvmStatic
    var account: String? = null
        get() = field ?: System.getProperty("clst.signin.account")

    @JvmStatic
    fun signIn(activity: Activity, type: SignInTypes, callback: (SignInResult) -> Unit) {
        val email = account
        val result = if (email.isNullOrBlank()) {
            SignInResult.Failure(-1, "no ${type.name} account on this device")
        } else {
            // The provider's id of an account is stable: derived from its e-mail.
            val id = UUID.nameUUIDFromBytes("${type.type}:$email".toByteArray()).toString()
            SignInResult.Success(SignInInfo(id, email, UUID.randomUUID().toString()))
        }
        activity.runOnUiThread { callback(result) }
    }
}
