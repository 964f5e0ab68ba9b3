package com.iflytek.library_business.route.service

import android.content.Context

/**
 * HSK level test module, provided through TheRouter.
 */
interface ILevelService {
    /** Shows the welcome dialog that leads a user without an HSK level into the level test. */
    suspend fun checkShowWelcomeDialog(context: Context)
}
