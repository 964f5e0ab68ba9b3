/*
 * Supplies the factory that the textbook screens pass to ViewModelProvider, so that
 * TbCommonViewModel is built around the shared repository instance.
 */
package com.iflytek.clst.component_textbook.normal.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_textbook.normal.common.TbCommonRepository
import com.iflytek.clst.component_textbook.normal.common.TbCommonViewModel

/** Builds the textbook view models with their repository. */
object TbInjectUtils {
    fun provideCommonViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TbCommonViewModel(TbCommonRepository.getInstance()) as T
    }
}
