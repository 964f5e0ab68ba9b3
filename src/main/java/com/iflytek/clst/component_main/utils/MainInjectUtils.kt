package com.iflytek.clst.component_main.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_main.usersetting.UserSettingViewModel

/** Factories of the main module's view models. */
object MainInjectUtils {
    fun provideUserSettingViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UserSettingViewModel() as T
    }
}
