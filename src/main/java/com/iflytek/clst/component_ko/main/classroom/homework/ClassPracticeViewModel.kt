/*
 * Builds and maintains a flat list of class practice items, split into an in-progress group and an
 * expired group, and opens a single exercise for answering. refresh loads the in-progress list and
 * the first "end" page together, then rebuilds the list from group titles (viewType 1), item rows
 * (viewType 2) and a trailing footer. loadMore then appends further "end" pages, using nextIndex
 * and hasNoMore from state. A repeating timer started by refresh updates remaining seconds every
 * minute and moves rows whose deadline passed into the expired group. Setting recordId separately
 * triggers the exerciseInfo fetch.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.airbnb.mvrx.MavericksViewModel
import com.iflytek.clst.component_ko.entity.ExerciseInfo
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.clst.question.ResourceReader
import com.iflytek.clst.question.SceneTypes
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask

class ClassPracticeViewModel(initialState: ClassPracticeState) :
    MavericksViewModel<ClassPracticeState>(initialState) {

    /**
     * Set together with recordId and exerciseId by setRecordId.
     */
    var isItemCompleted: Boolean = false

    companion object {
        /**
         * Page size for "end" requests; a page shorter than this is treated as the last one.
         */
        private const val PAGE_SIZE = 24
    }

    /**
     * Only one timer runs: startCheckTimer cancels the previous one before creating another, and
     * onCleared cancels the last one.
     */
    private var timer: Timer? = null
    private val repo by lazy { KoMainRepository.getInstance()  }
    private val resourceManager by lazy { ResourceDownloader() }

    val recordId = MutableLiveData<String>()
    var exerciseId = ""

    /**
     * Each new recordId value starts a fresh fetch through switchMap, and the result is emitted
     * once the repository call returns.
     */
    val exerciseInfo: LiveData<KResult<ExerciseInfo>> = recordId.switchMap {
        liveData { emit(repo.fetchExerciseInfo(it)) }
    }

    /**
     * 刷新数据，重置分页并加载第一页
     */
    fun refresh() {
        viewModelScope.launch {
            // Each refresh restarts the one-minute countdown check.
            startCheckTimer()
            setState { copy(asyncState = AsyncState.Refreshing) }
            val resultInProgress = repo.listClassPracticeInProcess()
            val resultEnd = repo.listClassPractice(1, "end", PAGE_SIZE)

            // Both requests must succeed; if either fails, the whole screen shows Error and
            // nothing partial is kept.
            if (resultInProgress.isSuccess && resultEnd.isSuccess) {
                val inProgressList = (resultInProgress as? KResult.Success)?.data
                val endPage = (resultEnd as? KResult.Success)?.data
                val total = endPage?.total ?: 0

                // total is later reduced by the in-progress count, so it covers both groups; zero
                // means nothing to show.
                if (total == 0) {
                    setState { copy(asyncState = AsyncState.Empty) }
                    return@launch
                }
                if (inProgressList.isNullOrEmpty() && endPage?.rows.isNullOrEmpty()) {
                    setState { copy(asyncState = AsyncState.Empty) }
                    return@launch
                }

                // The list is cleared and rebuilt from scratch rather than merged with the old
                // rows.
                withState {
                    val newList = it.list.toMutableList()
                    newList.clear()

                    val itemCountInProgress = inProgressList?.let { ls ->
                        if (ls.isNotEmpty()) {
                            // A title row carries no data; its group field holds the count shown
                            // for that group.
                            val groupTitle = ItemWrapper(
                                viewType = 1,
                                group = ls.size,
                                isExpired = false,
                                data = null
                            )
                            val itemList = ls.map { ItemWrapper(viewType = 2, group = 0, isExpired = false, data = it) }
                            newList.add(groupTitle)
                            newList.addAll(itemList)
                            ls.size
                        } else 0
                    } ?: 0

                    var isNoMore = false
                    endPage?.rows?.let { rows ->
                        if (rows.isNotEmpty()) {
                            // Example: total 30 with 4 in progress gives an expired title of 26; a
                            // full page of 24 makes 4 + 24 = 28 < 30, so more pages remain.
                            val remainTotal = total - itemCountInProgress

                            // 是否加载完所有已过期数据
                            if (rows.size < PAGE_SIZE || itemCountInProgress + rows.size >= total) {
                                isNoMore = true
                            }

                            if (remainTotal > 0) {
                                val groupTitle2 =
                                    ItemWrapper(
                                        viewType = 1,
                                        group = remainTotal,
                                        isExpired = true,
                                        data = null
                                    )
                                newList.add(groupTitle2)
                            }

                            val itemList2 = rows.map { ItemWrapper(viewType = 2, group = 0, isExpired = true, data = it) }
                            newList.addAll(itemList2)
                        }
                    }

                    // The no-more footer (viewType 5) is always the last row.
                    if (isNoMore) { newList.add(ItemWrapper(viewType = 5, group = 0, isExpired = true, data = null)) }

                    // Page 1 is already loaded, so nextIndex becomes 2 while pages remain; once
                    // hasNoMore is set, loadMore returns before using it.
                    setState {
                        copy(asyncState = AsyncState.Idle,
                            list = newList,
                            total = total,
                            hasNoMore = isNoMore,
                            nextIndex = if (isNoMore) 1 else 2
                        )
                    }
                }
            } else {
                setState { copy(asyncState = AsyncState.Error) }
            }
        }
    }

    /**
     * 加载下一页数据
     */
    fun loadMore() {
        withState {
            // These guards stop overlapping loads and a load during a refresh.
            if (it.hasNoMore) return@withState
            if (it.asyncState == AsyncState.Loading) return@withState
            if (it.asyncState == AsyncState.Refreshing) return@withState
            // Loading is set before the coroutine starts, so a second call arriving in the
            // meantime is rejected.
            setState { copy(asyncState = AsyncState.Loading) }
            viewModelScope.launch {
                // The list is only changed after loadMoreWork has finished on the IO dispatcher.
                withContext(Dispatchers.IO) { loadMoreWork() }

                // The new list is copied from the state captured when loadMore was called, not
                // from the state at this moment.
                val newList = it.list.toMutableList()

                // 删掉原来空白的footview，增加新的footview
                newList.lastOrNull()?.let { e -> if (isFooterType(e.viewType)) newList.removeLastOrNull() }
                // Shows the loading footer while the next page is requested.
                newList.add(ItemWrapper(3, group = 0, isExpired = false, data = null))

                setState { copy(asyncState = AsyncState.Loading, list = newList.toList()) }

                val result = repo.listClassPractice(it.nextIndex, "end", PAGE_SIZE)
                if (result.isSuccess) {
                    val page = (result as? KResult.Success)?.data
                    page?.let { ins ->
                        val total = ins.total
                        // Item rows from both groups are counted. Example: 28 rows plus a page of
                        // 2 against total 30 gives 30 >= 30, so no more.
                        val isNoMore = ins.rows.size < PAGE_SIZE || it.list.count { it.viewType == 2 } + ins.rows.size >= total

                        // nextIndex only advances while more pages remain.
                        val newIndex = if (isNoMore) it.nextIndex else it.nextIndex + 1

                        val count = it.total

                        // 删掉原来加载中的footview, 不要的话footview会一直在
                        newList.lastOrNull()?.let { e -> if (isFooterType(e.viewType)) newList.removeLastOrNull() }

                        newList.addAll(ins.rows.map { e -> ItemWrapper(viewType = 2, group = 0, isExpired = true, data = e) })

                        if (isNoMore) { newList.add(ItemWrapper(viewType = 5, group = 0, isExpired = true, data = null)) }

                        setState {
                            // If a refresh changed the state away from Loading in the meantime,
                            // this page is dropped so it cannot overwrite the refreshed list.
                            if (asyncState != AsyncState.Loading) this else copy(
                                asyncState = AsyncState.Idle,
                                list = newList.toList(),
                                total = total,
                                hasNoMore = isNoMore, // 加载完全部数据
                                nextIndex = newIndex
                            )
                        }
                    }
                } else {
                    // 删掉原来加载中的footview，增加错误的footview
                    newList.lastOrNull()?.let { e -> if (isFooterType(e.viewType)) newList.removeLastOrNull() }
                    // Error footer (viewType 4); hasNoMore and nextIndex stay unchanged, so the
                    // next loadMore retries the same page.
                    newList.add(ItemWrapper(viewType = 4, group = 0, isExpired = false, data = null))

                    setState { if (asyncState != AsyncState.Loading) this else copy(asyncState = AsyncState.Idle, list = newList.toList()) }
                }
            }
        }
    }

    /**
     * Runs on a java.util.Timer thread, first after 60 seconds and then every 60 seconds.
     */
    private fun startCheckTimer() {
        runCatching { timer?.cancel() }
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                withState {
                    // Ticks during a load or refresh are skipped; the next tick catches up.
                    if (it.asyncState == AsyncState.Loading) return@withState
                    if (it.asyncState == AsyncState.Refreshing) return@withState

                    val oldList = it.list
                    val newList = it.list.toMutableList()

                    // Indices are taken before any removal. refresh puts the in-progress title
                    // first, so the expired title is removed first to keep the smaller unexpired
                    // index valid.
                    val expiredGroupIndex = oldList.indexOfFirst { e -> e.viewType == 1 && e.isExpired }
                    val unexpiredGroupIndex = oldList.indexOfFirst { e -> e.viewType == 1 && !e.isExpired }

                    // 遍历调整组数据
                    var change = false
                    oldList.forEachIndexed { index, item ->
                        if (item.viewType == 2 && !item.isExpired) {
                            item.data?.let { array ->
                                val epoch = getAsTimestamp(array.deadline_at)
                                // Whole seconds left are truncated. Example: a deadline 90,500 ms
                                // ahead gives 90.
                                val remainTimeSecs = ((epoch - System.currentTimeMillis()) / 1000).toInt()
                                if (remainTimeSecs > 0) {
                                    newList[index] = item.copy(data = array.copy(remainTimeSecs = remainTimeSecs))
                                } else {
                                    // The row is only flagged here; it moves to the expired group
                                    // when the list is rebuilt below.
                                    newList[index] = item.copy(isExpired = true)
                                    change = true
                                }
                            }
                        }
                    }

                    // The list is only regrouped when at least one row expired on this tick.
                    val newData = mutableListOf<ItemWrapper>()
                    if (change) {
                        // 删除组标题
                        if (expiredGroupIndex >= 0) {
                            newList.removeAt(expiredGroupIndex)
                        }
                        if (unexpiredGroupIndex >= 0) {
                            newList.removeAt(unexpiredGroupIndex)
                        }
                        // Titles are gone at this point, so each split holds only rows. Every
                        // footer stays in the expired tail.
                        val unexpiredList = newList.filter { !it.isExpired && !isFooterType(it.viewType) }
                        // Rows that just expired come before older expired rows because filter
                        // keeps list order.
                        val expiredList = newList.filter { it.isExpired || isFooterType(it.viewType) }

                        val unexpiredCount = unexpiredList.size
                        if (unexpiredList.isNotEmpty()) {
                            val group =
                                ItemWrapper(
                                    viewType = 1,
                                    group = unexpiredCount,
                                    isExpired = false,
                                    data = null
                                )
                            newData.add(group)
                            newData.addAll(unexpiredList)
                        }

                        if (expiredList.isNotEmpty()) {
                            // Example: total 30 with 3 still running gives an expired title of 27;
                            // no title is added when the count is not positive.
                            var remainExpiredCount = it.total - unexpiredCount
                            if (remainExpiredCount > 0) {
                                val expiredGroup =
                                    ItemWrapper(
                                        viewType = 1,
                                        group = remainExpiredCount,
                                        isExpired = true,
                                        data = null
                                    )
                                newData.add(expiredGroup)
                            }
                            newData.addAll(expiredList)
                        }
                    } else {
                        // Without expirations, only the updated remaining seconds are applied.
                        newData.addAll(newList)
                    }

                    setState { copy(list = newData.toList()) }
                }
            }
        }, 60_000, 60_000)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so its ticks end with the view model.
        runCatching { timer?.cancel() }
    }

    /**
     * Assigning recordId.value starts the exerciseInfo fetch; LiveData.value must be set on the
     * main thread.
     */
    fun setRecordId(id: String, exerciseId: String, isTf : Boolean) {
        this.recordId.value = id
        this.exerciseId = exerciseId
        this.isItemCompleted = isTf
    }

    fun openClassExerciseAsync(
        activity: Activity,
        recordId: String,
        exerciseId: String,
        resourceId: String,
        title: String,
        zipUrl: String,
        remainTimeSecs: Int,
        onResult: (success : Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // 先请求练习信息，请求成功才允许去作答
            val exerciseInfo = repo.fetchExerciseInfo(recordId)
            if (exerciseInfo is KResult.Error) {
                onResult(false)
                return@launch
            }

            // onResult(true) is only called from inside this block, after the answer screen has
            // been opened.
            resourceManager.startDownload(activity, zipUrl, "/class_practice", resourceId, 0) {
                // dirPath and fileName both derive from "/class_practice" and resourceId. The JSON
                // file sits in a folder named after the resource, and the remaining seconds become
                // the answer duration.
                QuestionParams(
                    logicType = LogicTypes.ClassRoomExercise.type,
                    sceneType = SceneTypes.Answer.type, // 答题模式
                    topTitle = title,
                    resourceId = resourceId,
                    dirPath = ResourceReader.getResDir("/class_practice", resourceId).absolutePath,
                    fileName = "${resourceId}/${resourceId}.json",
                    recordId = recordId,
                    exerciseId = exerciseId,
                    exercise_duration = remainTimeSecs
                ).let {
                    QuestionRouter.openAnswer(it)
                }
                onResult(true)
            }
        }
    }
}
