package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.runtime.MutableState
import com.iflytek.clst.component_ko.entity.HomeworkBean
import com.iflytek.clst.component_ko.main.KoMainRepository

/** What the homework tab shows: loading, a list (Result) or an error. */
sealed class HomeworkUiState {
    object Loading : HomeworkUiState()

    object LoadingMore : HomeworkUiState()

    data class Error(val code: Int) : HomeworkUiState()

    /** A list of [payload] out of [totalCount] homework. */
    open class Result(val payload: List<HomeworkBean>, val totalCount: Int = payload.size) : HomeworkUiState()

    /** A loaded list; [appendable]: more pages may follow. */
    class Content(homeworkList: List<HomeworkBean>, val appendable: Boolean = false) : Result(homeworkList)
}

/** What the view model's lists are asked to do. */
sealed class ViewModelAction {
    object Init : ViewModelAction()

    object Reload : ViewModelAction()

    /** Loads the page [data]. */
    class Append<T>(val data: T) : ViewModelAction()
}

/** The answer of a homework request. */
sealed class SimpleResult<out T> {
    class Success<T>(val data: T) : SimpleResult<T>()

    class Failure(val code: Int, val msg: String?) : SimpleResult<Nothing>()
}

private const val FINISHED_PAGE_SIZE = 20

/** Loads pages of the finished homework for the ended tab; [isLoading] is true while the first page loads. */
fun getPageLoader(isLoading: MutableState<Boolean>): suspend (String?) -> List<HomeworkBean>? = { key ->
    val page = key?.toIntOrNull() ?: 1
    if (page == 1) isLoading.value = true
    try {
        (KoMainRepository.getInstance().getFinishedHomeworkList(page, FINISHED_PAGE_SIZE) as? SimpleResult.Success)?.data
    } finally {
        if (page == 1) isLoading.value = false
    }
}
