/*
 * Sends the password-change request through UserRepository and hands its single result to the
 * activity as observable LiveData.
 */
package com.iflytek.clst.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.library_business.net.KResult

class UserResetPasswordViewModel : ViewModel() {
    private val repository by lazy { UserRepository() }

    fun modifyPwd(old: String, new: String): LiveData<KResult<String>> = liveData {
        emit(repository.modifyPwd(old, new))
    }
}
