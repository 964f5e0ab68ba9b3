/*
 * Fetches the level paper list from the shared repository and, on success, replaces the whole
 * adapter data set with the results as models.
 */
package com.iflytek.component_level.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.component_level.common.LevelCommonRepository
import com.iflytek.library_business.utils.success
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.replace
import com.telvarix.kadapter.extensions.submit

class DebugTestViewModel : ViewModel() {

    val dataSet = dataSetOf()

    /**
     * The getter builds a new liveData block on each access, and that block runs only while
     * observed. It emits 1 after the request whether or not it succeeded, so the value only
     * signals that loading finished.
     */
    val list: LiveData<Int>
        get() = liveData {
            LevelCommonRepository.instance.getLevelList()
                .success {
                    dataSet.submit {
                        replace(it.asModels())
                    }
                }
            emit(1)
        }
}
