/*
 * Loads unfinished and finished homework and merges them into one observable state for the
 * selected tab. Each value written to _action re-runs both switchMap producers on the IO
 * dispatcher, and homeList forwards a producer's state only while that producer's tab index is
 * current. Finished homework is paged five items at a time into a shared cache. Append results are
 * posted directly to homeList. refreshList and setSelectIndex trigger reloads, and appendPage
 * requests further finished pages.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.component_ko.entity.HomeworkBean
import com.iflytek.clst.component_ko.main.KoMainRepository
import kotlinx.coroutines.Dispatchers

class KoHomeworkViewModel(private val repo: KoMainRepository = KoMainRepository()): ViewModel() {
    /**
     * Plain copy of the selected tab, read by the producers and the mediator filters: 0 selects
     * the unfinished list and 1 the finished list.
     */
    private var _tabIndex: Int = 0
    /**
     * Starts at Init, so both producers run as soon as homeList gains an observer.
     */
    private val _action: MutableLiveData<ViewModelAction> = MutableLiveData<ViewModelAction>(ViewModelAction.Init)

    var selectTabIndex by mutableIntStateOf(0)
        private set

    var updateTime by mutableLongStateOf(0L)
        private set

    /**
     * Accumulates finished pages across Append actions. It is locked because producers from
     * successive actions can overlap on IO threads.
     */
    private val cachedFinishedHomeworkList: MutableList<HomeworkBean> = ArrayList()

    /**
     * Runs for every action, Append included, so loading another finished page also refetches this
     * list.
     */
    private val unfinishedHomeworkList: LiveData<HomeworkUiState> = _action.switchMap { _ ->
        liveData(context = Dispatchers.IO) {
            val unfinishedHomeworkResult = repo.getUnfinishedHomeworkList()
            emit(
                if (unfinishedHomeworkResult is SimpleResult.Success) {
                    HomeworkUiState.Content(
                        homeworkList = unfinishedHomeworkResult.data
                    )
                } else {
                    // A failure shows Error only while this tab is selected; otherwise Loading is
                    // emitted, which the mediator drops anyway.
                    if (_tabIndex == 0) {
                        HomeworkUiState.Error(code = -1)
                    } else HomeworkUiState.Loading
                }
            )
        }
    }

    private val finishedHomeworkList: LiveData<HomeworkUiState> = _action.switchMap { action ->
        liveData(context = Dispatchers.IO) {
            when (action) {
                is ViewModelAction.Init,
                is ViewModelAction.Reload -> {
                    // Clears before fetching so an overlapping Append cannot extend stale data;
                    // the second clear below drops anything appended meanwhile.
                    synchronized(cachedFinishedHomeworkList) { cachedFinishedHomeworkList.clear() }
                    if (_tabIndex == 1)
                        emit(HomeworkUiState.Loading)
                    val finishedHomeworkResult = repo.getFinishedHomeworkList(1, 5)
                    if (finishedHomeworkResult is SimpleResult.Success) {
                        val snapshot = synchronized(cachedFinishedHomeworkList) {
                            cachedFinishedHomeworkList.clear()
                            cachedFinishedHomeworkList.addAll(finishedHomeworkResult.data)
                            // Emits a copy so later appends never change a list the UI already
                            // holds.
                            ArrayList(cachedFinishedHomeworkList)
                        }
                        emit(
                            HomeworkUiState.Content(
                                homeworkList = snapshot,
                                appendable = true
                            )
                        )
                    } else emit(
                        HomeworkUiState.Error(code = -1)
                    )
                }

                is ViewModelAction.Append<*> -> {
                    // Bypasses the mediator's tab filter. homeList is set by now because this
                    // block only runs once homeList has an observer.
                    homeList.postValue(HomeworkUiState.LoadingMore)
                    val loadMoreResult = repo.getFinishedHomeworkList(action.data as Int, 5)
                    val snapshot = synchronized(cachedFinishedHomeworkList) {
                        // On failure the cache is left unchanged and the same list is posted
                        // again.
                        if (loadMoreResult is SimpleResult.Success)
                            cachedFinishedHomeworkList.addAll(loadMoreResult.data)
                        ArrayList(cachedFinishedHomeworkList)
                    }
                    // A failed load stays appendable so it can be retried. A full page of 5 stays
                    // appendable, 3 items ends paging, and an empty page also ends paging.
                    homeList.postValue(
                        HomeworkUiState.Content(
                            homeworkList = snapshot,
                            appendable = loadMoreResult !is SimpleResult.Success ||
                                    (loadMoreResult.data.isNotEmpty() && loadMoreResult.data.size % 5 == 0)
                        )
                    )
                }
            }
        }
    }

    /**
     * Each source decides the shown state only while its own tab is selected.
     */
    val homeList = MediatorLiveData<HomeworkUiState>(HomeworkUiState.Loading).also { mediator ->
        mediator.addSource(unfinishedHomeworkList) { if (_tabIndex == 0) mediator.value = it }
        mediator.addSource(finishedHomeworkList) { if (_tabIndex == 1) mediator.value = it }
    }

    fun refreshList() {
        // Shows Loading at once, before either producer emits.
        homeList.value = HomeworkUiState.Loading
        _action.value = ViewModelAction.Reload
        updateTime = System.currentTimeMillis()
    }

    fun appendPage(pageIndex: Int) {
        _action.value = ViewModelAction.Append(pageIndex)
    }

    fun setSelectIndex(value: Int) {
        selectTabIndex = value
        // Set before the action so the producers and mediator filters already see the new tab.
        _tabIndex = value
        _action.value = ViewModelAction.Reload
    }
}
