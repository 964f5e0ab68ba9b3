package com.iflytek.clst.component_homework.normal.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.UniqueEventObserver

/**
 * One homework: setParams loads its detail (detailList, and detailListEvent once per load);
 * setTopicId loads the resource of a topic (downloadInfo, and downLoadEvent once per load).
 */
class HwHomeViewModel(private val repository: HwRepository) : ViewModel() {
    private val params = MutableLiveData<Pair<Int, Int>>()
    private val topicIdData = MutableLiveData<Int>()

    /** The topic whose resource is wanted; setting it loads the resource info. */
    var topicId: Int
        get() = topicIdData.value ?: 0
        @JvmName("assignTopicId")
        set(value) {
            topicIdData.value = value
        }

    val detailList: LiveData<KResult<HwPreviewDetailApiEntity>> = params.switchMap { (homeworkId, msgId) ->
        liveData { emit(repository.fetchDetail(homeworkId, msgId)) }
    }

    /** Each detail result once, for the one-shot route (HomeWorkRoute). */
    val detailListEvent: LiveData<KResult<HwPreviewDetailApiEntity>> = MediatorLiveData<KResult<HwPreviewDetailApiEntity>>().apply {
        addSource(detailList, UniqueEventObserver { value = it })
    }

    val downloadInfo: LiveData<KResult<CommonResInfoApiEntity>> = topicIdData.switchMap { id ->
        liveData { emit(repository.fetchTopicResource(id)) }
    }

    val downLoadEvent: LiveData<KResult<CommonResInfoApiEntity>> = MediatorLiveData<KResult<CommonResInfoApiEntity>>().apply {
        addSource(downloadInfo, UniqueEventObserver { value = it })
    }

    val unFinishedHwList: LiveData<KResult<List<HwListItemEntity>>> get() = liveData { emit(repository.fetchHomeworkList(false)) }

    val finishedHwList: LiveData<KResult<List<HwListItemEntity>>> get() = liveData { emit(repository.fetchHomeworkList(true)) }

    fun setParams(homeworkId: Int, msgId: Int) {
        params.value = homeworkId to msgId
    }

    fun setTopicId(id: Int) {
        topicId = id
    }

    fun updateReview(homeworkId: Int): LiveData<KResult<Boolean>> = liveData { emit(repository.updateReview(homeworkId)) }
}
