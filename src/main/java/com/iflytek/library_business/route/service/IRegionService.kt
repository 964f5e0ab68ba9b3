package com.iflytek.library_business.route.service

import android.app.Application
import android.content.Context
import android.content.Intent

/**
 * Region-specific start-up and push handling, provided through TheRouter by the region module.
 * initOnAppCreated runs in Application.onCreate, initOnAppStarted once the user agreed to the
 * privacy terms (or at once for oversea regions).
 */
interface IRegionService {
    fun initOnAppCreated(application: Application) {}

    fun initOnAppStarted(application: Application) {}

    /** Fetches the push token and uploads it; callback receives the token. */
    fun getAndUploadToken(callback: (String) -> Unit)

    fun deleteToken()

    /** Turns a push payload (JSON) into the Intent to open, or null to drop the push. */
    fun handlePushMsg(context: Context, json: String?): Intent?
}
