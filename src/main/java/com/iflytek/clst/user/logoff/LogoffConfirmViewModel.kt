/*
 * Holds the display and input state for the deactivation screen, fills the name fields from local
 * storage, and sends the password to LogoffRepository.
 */
package com.iflytek.clst.user.logoff

import androidx.lifecycle.viewModelScope
import com.iflytek.clst.user.LogoffRepository
import com.iflytek.ksf.viewmodel.KsfViewModel
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage

class LogoffConfirmViewModel : KsfViewModel() {
    val username = Vue.state("")
    val nickname = Vue.state("")
    val password = Vue.state("")

    val showPassword = Vue.state(false)

    init {
        // The displayed username takes the first non-blank value. For example, if the stored name
        // is blank but a phone number exists, the phone is shown. Otherwise the email is used, and
        // if all are blank it is empty.
        val userNameLocal = SharedPreferenceStorage.userName
        username.setState {
            when {
                !userNameLocal.isNullOrBlank() -> userNameLocal
                !AppSettings.userTel.isNullOrBlank() -> AppSettings.userTel
                !AppSettings.userEmail.isNullOrBlank() -> AppSettings.userEmail
                else -> ""
            }
        }
        nickname.setState {
            SharedPreferenceStorage.userNickname ?: ""
        }
    }

    /**
     * Sends the current password value; the activity observes the returned method's result.
     */
    fun submitLogoff() = Vue.method(viewModelScope) {
        LogoffRepository.submitLogoff(password.value)
    }

    /**
     * Flips visibility; the activity maps true to plain text and false to masked.
     */
    fun changePasswordState() {
        showPassword.setState {
            !showPassword.value
        }
    }
}
