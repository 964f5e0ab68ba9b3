package com.iflytek.clst.component_skillup.skillup.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_skillup.api.SuResListEntity
import com.iflytek.clst.component_skillup.api.SuResourcesResponse
import com.iflytek.clst.component_skillup.skillup.SuResRepository
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.launch

/** The resource groups of one practice kind, shared by the tab host and its tab pages. */
class SuTabViewModel : ViewModel() {
    /** The practice kind (1 words, 2 sentences, 3 reading, 4 dialogue). */
    val inputTypeId = MutableLiveData<Int>()
    /** Every load of the groups, the first one and each fresh. */
    val resResult = MutableLiveData<KResult<SuResourcesResponse>>()
    /** The groups the tab pages show (each page the group at its index). */
    val levelResult = MutableLiveData<List<SuResListEntity>>()
    /** A reload after a practice (scores changed): each page takes its own group again. */
    val freshResult = MutableLiveData<KResult<SuResourcesResponse>?>()

    fun setTypeId(typeId: Int) {
        inputTypeId.value = typeId
        viewModelScope.launch { resResult.value = SuResRepository.getInstance().resources(typeId) }
    }

    fun fresh(typeId: Int) {
        viewModelScope.launch {
            val result = SuResRepository.getInstance().resources(typeId)
            resResult.value = result
            freshResult.value = result
        }
    }
}
