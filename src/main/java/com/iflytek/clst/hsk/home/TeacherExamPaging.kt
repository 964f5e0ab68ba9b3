package com.iflytek.clst.hsk.home

import androidx.compose.runtime.MutableState
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.iflytek.clst.hsk.MockRepository
import com.iflytek.clst.hsk.exam.entity.ExamItem

private const val TEACHER_EXAM_PAGE_SIZE = 20

/**
 * Pages of a list: [load] gets the page with the given key (null: the first page, then "2", "3"...);
 * an empty page ends the list, a failed one (null) shows as a load error.
 */
class SimplePagingSource<T : Any>(private val load: suspend (String?) -> List<T>?) : PagingSource<String, T>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
        val list = load(params.key) ?: return LoadResult.Error(IllegalStateException("page not loaded"))
        val page = params.key?.toIntOrNull() ?: 1
        return LoadResult.Page(list, prevKey = null, nextKey = if (list.isEmpty()) null else "${page + 1}")
    }

    override fun getRefreshKey(state: PagingState<String, T>): String? = null
}

/** Loads pages of the teachers' exams; [refreshing] is true while the first page loads. */
fun loadExamPage(refreshing: MutableState<Boolean>): suspend (String?) -> List<ExamItem>? = { key ->
    val page = key?.toIntOrNull() ?: 1
    if (page == 1) refreshing.value = true
    try {
        runCatching { MockRepository.getTeacherExamList(page, TEACHER_EXAM_PAGE_SIZE) }.getOrNull()
    } finally {
        if (page == 1) refreshing.value = false
    }
}
