package com.iflytek.clst.component_main.usersetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.success

/** Account settings of the signed-in user: learning card, nickname, password reset by mail. */
class UserSettingViewModel(private val repository: BaseRepository = BaseRepository()) : ViewModel() {

    private val api get() = RetrofitManager.service(UserSettingApi::class.java)

    /** Card expiry and class names, read once when first observed. */
    val userTotalCardInfo: LiveData<UserCardMergedData> = liveData {
        val card = repository.safeApiCall { api.cardInfo() }
        val teams = repository.safeApiCall { api.teams() }
        emit(
            if (card is KResult.Success && teams is KResult.Success) {
                UserCardMergedData(true, card.data.expire_time, teams.data.map { it.team_name })
            } else {
                UserCardMergedData(false)
            }
        )
    }

    fun requestResetCode(mail: String): LiveData<KResult<String>> = liveData {
        emit(repository.safeApiCall { api.sendMailResetCode(mail) })
    }

    fun resetPwdByCode(mail: String, password: String, code: String): LiveData<KResult<String>> = liveData {
        emit(repository.safeApiCall { api.resetPwdByMail(mail, password, code) })
    }

    /** Saves the nickname on the server, then in the local user data. */
    fun modifyNickname(nickname: String): LiveData<KResult<UserProfileApiEntity>> = liveData {
        emit(repository.safeApiCall { api.updateNickname(nickname) }.success {
            SharedPreferenceStorage.userNickname = it.nickname
        })
    }
}
