/*
 * Supplies a ViewModelProvider.Factory that builds the homework home view model around a new
 * repository, so callers hand it to a ViewModelProvider.
 */
package com.iflytek.clst.component_homework.normal.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_homework.normal.home.HwHomeViewModel
import com.iflytek.clst.component_homework.normal.home.HwRepository

/** Builds the homework view models with their repository. */
object HwInjectUtils {
    fun provideHwHomeViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // modelClass is ignored: each call returns a new HwHomeViewModel cast to T, so request
        // only that class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = HwHomeViewModel(HwRepository()) as T
    }
}
