package com.iflytek.clst.component_skillup.skillup.literacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.iflytek.clst.component_skillup.api.SuResListEntity

/** The character classes (resource list of type "cnword"): each class's characters are practice resources. */
data class LiteracyApiResponse(val items: List<LiteracyClass>? = null) {
    data class LiteracyClass(
        val class_name: String = "",
        val resources: List<SuResListEntity.Resource> = emptyList(),
    )
}

/** The character classes shared by the literacy tab pages (each page the class at its index). */
class LiteracyViewModel : ViewModel() {
    val levelResult = MutableLiveData<List<LiteracyApiResponse.LiteracyClass>?>()
}
