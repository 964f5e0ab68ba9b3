package com.iflytek.library_business.services

/**
 * The user module's service (TheRouter provider, implemented by clst.user.UserService): refreshes
 * the signed-in user's info and tells whether it is complete.
 */
interface IUserService {
    /** Checks in the background whether the user must complete their info, and asks for it. */
    fun checkUserInfoCompleted()

    /** Fetches the user's info from the server and stores it (AppSettings ...). */
    suspend fun getUserInfo()

    suspend fun checkUserInfoCompletedResult(): Boolean
}
