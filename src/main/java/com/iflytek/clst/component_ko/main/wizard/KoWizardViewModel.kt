package com.iflytek.clst.component_ko.main.wizard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_ko.entity.WizardData
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.launch

/** The newcomer wizard: its script, and the end of the wizard reported to the server. */
class KoWizardViewModel : ViewModel() {
    private val repository = KoMainRepository.instance

    private val _wizardData = MutableLiveData<KResult<WizardData>>()
    val wizardData: LiveData<KResult<WizardData>> = _wizardData

    /** Loads (or, after a failure, reloads) the script. */
    fun initData() {
        viewModelScope.launch { _wizardData.value = repository.fetchWizardData() }
    }

    /** Tells the server the user is through the wizard; true once it accepted. */
    fun postWizardInfo(): LiveData<KResult<Boolean>> = liveData { emit(repository.finishWizard()) }
}
