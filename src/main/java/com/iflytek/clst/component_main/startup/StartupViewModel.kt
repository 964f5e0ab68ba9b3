/*
 * fetchOptServerData starts a request and posts its KResult, success or error alike, to optData,
 * which the caller observes. Each call starts a new request, and optData ends up holding whichever
 * finished last.
 */
package com.iflytek.clst.component_main.startup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_main.api.LoginOPTServerApiEntity
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.launch

/** The server notice and newest build, asked on demand (the drawer's version check). */
class StartupViewModel(private val repository: StartupRepository = StartupRepository()) : ViewModel() {
    private val _optData = MutableLiveData<KResult<LoginOPTServerApiEntity>>()
    val optData: LiveData<KResult<LoginOPTServerApiEntity>> = _optData

    fun fetchOptServerData() {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed; the
        // request is cancelled when the view model is cleared.
        viewModelScope.launch { _optData.value = repository.fetchOptServerData() }
    }
}
