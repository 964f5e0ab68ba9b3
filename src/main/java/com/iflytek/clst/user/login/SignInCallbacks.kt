package com.iflytek.clst.user.login

import com.iflytek.signin.api.SignInResult
import com.iflytek.signin.api.SignInTypes

/** Hands a Google sign-in result of the Korea log-in page to its ThirdLoginView. */
internal class GoogleSignInCallback(private val activity: KoUserLoginActivity) : (SignInResult) -> Unit {
    override fun invoke(result: SignInResult) = activity.thirdLoginView.onSign(result, SignInTypes.Google)
}

/** Hands a Facebook sign-in result of the Korea log-in page to its ThirdLoginView. */
internal class FacebookSignInCallback(private val activity: KoUserLoginActivity) : (SignInResult) -> Unit {
    override fun invoke(result: SignInResult) = activity.thirdLoginView.onSign(result, SignInTypes.Facebook)
}
