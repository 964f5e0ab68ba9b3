package com.iflytek.library_business.route

import android.content.Context

/** Pages of the user module that other modules open (provided through TheRouter). */
interface ARouterService {
    fun user_openUserAgreement(context: Context)
    fun user_openPrivacyPolicy(context: Context)
    fun user_openYouthProtectionGuide(context: Context)
}
