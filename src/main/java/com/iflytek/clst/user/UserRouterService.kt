/*
 * Opens the user agreement, privacy policy and youth protection pages through PolicyActivity, each
 * picked by its WebUrls type. UserServiceProvider hands this implementation to TheRouter, but only
 * when asked for ARouterService with no parameters; for any other request it returns null.
 */
package com.iflytek.clst.user

import android.content.Context
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.route.ARouterService
import com.therouter.inject.Interceptor

/** The user module's ARouterService: the agreement and policy pages. */
class UserRouterService : ARouterService {
    override fun user_openUserAgreement(context: Context) = PolicyActivity.start(context, WebUrls.UserAgreementType)

    override fun user_openPrivacyPolicy(context: Context) = PolicyActivity.start(context, WebUrls.UserPrivacyType)

    override fun user_openYouthProtectionGuide(context: Context) =
        PolicyActivity.start(context, WebUrls.UserChildPrivacyProtectedType)
}

/** Hands out the user module's services to TheRouter (registered by AppComponentApplication). */
class UserServiceProvider : Interceptor {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        // A new UserRouterService is created for each matching request.
        if (clazz == ARouterService::class.java && params.isEmpty()) return UserRouterService() as T
        return null as T
    }
}
