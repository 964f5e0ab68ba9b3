package com.iflytek.clst.component_skillup.skillup.wordstudy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_skillup.api.WordStudyApi
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import kotlinx.coroutines.launch

/** A page's data: the success's data, else null and the error's message. */
data class SuStatusData<T>(val success: T? = null, val error: String? = null)

/** The user's word study plans: the levels a plan can be made for, adding, editing, deleting, one plan's progress. */
class SuWordStudyViewModel : ViewModel() {

    private val repository = object : BaseRepository() {}
    private val api get() = RetrofitManager.service(WordStudyApi::class.java)

    val addPlanResult = MutableLiveData<KResult<SuWordStudyPlanItem>>()
    val editPlanResult = MutableLiveData<KResult<SuWordStudyPlanItem>>()
    val deletePlanResult = MutableLiveData<KResult<Any>>()

    /** The types and levels a new plan can be made for; fetched when first observed. */
    val addPlanParams: LiveData<SuStatusData<SuWordStudyAddPlanParamsEntity>> = liveData {
        emit(status(repository.safeApiCall { api.addPlanParams() }))
    }

    /** The user's plans; fetched when first observed. */
    val planData: LiveData<SuStatusData<List<SuWordStudyPlanItem>>> = liveData {
        emit(status(repository.safeApiCall { api.planList() }).let { SuStatusData(it.success?.items, it.error) })
    }

    private fun <T> status(result: KResult<T>) = when (result) {
        is KResult.Success -> SuStatusData(result.data)
        is KResult.Error -> SuStatusData(error = result.errorMsg)
    }

    fun addPlan(type: String, levelId: Int, name: String, dailyCount: Int) {
        viewModelScope.launch { addPlanResult.value = repository.safeApiCall { api.addPlan(type, levelId, name, dailyCount) } }
    }

    fun editPlan(planId: Int, name: String, dailyCount: Int) {
        viewModelScope.launch { editPlanResult.value = repository.safeApiCall { api.editPlan(planId, name, dailyCount) } }
    }

    fun deletePlan(planId: Int) {
        viewModelScope.launch { deletePlanResult.value = repository.safeApiCall { api.deletePlan(planId) } }
    }

    fun planDetail(planId: Int): LiveData<KResult<SuWordStudyPlanItem>> = liveData {
        emit(repository.safeApiCall { api.planDetail(planId) })
    }
}
