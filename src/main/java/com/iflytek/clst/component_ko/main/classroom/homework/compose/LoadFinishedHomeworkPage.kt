/*
 * Fetches one page of finished homework from KoMainRepository and sets the shared loading flag
 * only around the first page's request.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.runtime.MutableState

import com.iflytek.clst.component_ko.entity.FinishedHomeworkResp
import com.iflytek.clst.component_ko.main.KoMainRepository

import kotlinx.coroutines.delay

private suspend fun loadFinishedHomeworkPage(
    page: Int,
    isLoading: MutableState<Boolean>
): FinishedHomeworkResp {
    // 提前定义默认数据，异常时借助它
    var resp = FinishedHomeworkResp()
    if (page == 1) {
        isLoading.value = true    // 只有第一页才显示来自 view 层面的 loading
        // Keeps the first page's loading state visible for 600 ms before the request starts.
        delay(600)
    }
    try {
        // On any exception, including a failed cast, the empty default response is returned
        // instead.
        resp =
            KoMainRepository().getFinishedHomeworkListBase(page).data as FinishedHomeworkResp
    } catch (e: Exception) {
    }
    if (page == 1) {
        isLoading.value = false  // 只有第一页才显示来自 view 层面的 loading
    }
    return resp
}
