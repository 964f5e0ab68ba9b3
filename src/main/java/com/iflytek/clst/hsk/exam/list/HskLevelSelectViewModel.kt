package com.iflytek.clst.hsk.exam.list

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.hsk.MockRepository
import com.iflytek.clst.question.MockTypes
import com.iflytek.library_business.api.HSKBean
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.toast
import kotlinx.coroutines.launch

/**
 * The HSK levels offered as the mock level (AiHskLevelSelectDialog) and the user's current one.
 */
class HskLevelSelectViewModel : ViewModel() {

    var isLoading by mutableStateOf(false)
        private set
    var hskLevelList by mutableStateOf<List<HSKBean>>(emptyList())
        private set
    var curHskLevelName by mutableStateOf(AppSettings.mock_level_name)
        private set

    init {
        refresh()
    }

    /** Reloads the levels; a failure leaves the list empty, which offers a retry. */
    fun refresh() {
        viewModelScope.launch {
            isLoading = true
            curHskLevelName = AppSettings.mock_level_name
            hskLevelList = try {
                MockRepository.getMockLevelList()
                    .filter { it.level_type.equals(MockTypes.HSK.type, true) }
                    .flatMap { type -> type.levels.map { HSKBean(it.levelName, it.id) } }
            } catch (e: Exception) {
                emptyList()
            }
            isLoading = false
        }
    }

    /** Saves [hsk] as the mock level on the server and in the settings, then runs [onChanged]. */
    fun updateHskLevel(hsk: HSKBean, onChanged: () -> Unit) {
        val id = hsk.id.orEmpty()
        viewModelScope.launch {
            try {
                MockRepository.setMockLevel(id)
            } catch (e: Exception) {
                toast(e.message.orEmpty())
                return@launch
            }
            AppSettings.mock_level_id = id
            AppSettings.mock_level_name = hsk.name.orEmpty()
            curHskLevelName = hsk.name.orEmpty()
            onChanged()
        }
    }
}
