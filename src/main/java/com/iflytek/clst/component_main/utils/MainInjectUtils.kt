/*
 * Each function returns an anonymous ViewModelProvider.Factory. Its create ignores modelClass and
 * builds one fixed view model with default constructor arguments, cast to T.
 */
package com.iflytek.clst.component_main.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_main.main.MainViewModel
import com.iflytek.clst.component_main.startup.StartupViewModel
import com.iflytek.clst.component_main.usersetting.UserSettingViewModel

/** Factories of the main module's view models. */
object MainInjectUtils {
    fun provideUserSettingViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // The unchecked cast holds only when the factory is asked for UserSettingViewModel, as
        // NickNameChangeActivity does; asking it for another class ends in a ClassCastException at
        // the caller.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UserSettingViewModel() as T
    }

    fun provideMainViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MainViewModel() as T
    }

    /** The start-up view model (server notice and upgrade check). */
    fun provideLoginViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // StartupViewModel() takes its default StartupRepository.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = StartupViewModel() as T
    }
}
