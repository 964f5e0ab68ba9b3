/*
 * Sends the chosen age group to the server when the LiveData from updateInfo is observed.
 */
package com.iflytek.clst.user.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.user.AdultType
import com.iflytek.clst.user.UserApiService
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager

/** Completes the signed-in user's profile after sign-in (Korea: the declared age group). */
class UserCompleteInfoViewModel : ViewModel() {
    /**
     * Read when the liveData block runs, so it must be set before the result is observed.
     * Otherwise Unknown's value is sent.
     */
    var adultType: AdultType = AdultType.Unknown

    private val repository = object : BaseRepository() {}

    fun updateInfo(): LiveData<KResult<Any>> = liveData {
        emit(repository.safeApiCall {
            RetrofitManager.service(UserApiService::class.java).updateInfo(adultType.value)
        })
    }
}
