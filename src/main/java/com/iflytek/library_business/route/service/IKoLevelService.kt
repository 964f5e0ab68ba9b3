package com.iflytek.library_business.route.service

import com.iflytek.library_business.entity.LevelApiUserInfo

/** Korea: the newcomer wizard and level state of the user, provided through TheRouter. */
interface IKoLevelService {
    /** True when the user has been through the newcomer wizard; otherwise opens the wizard and answers false. */
    suspend fun checkWizardInfo(): Boolean

    /** The user's level state, null when it cannot be fetched. */
    suspend fun fetchUserLevelInfo(): LevelApiUserInfo?
}
