/*
 * Builds a Paging pipeline over the repository's learning-record call and puts the cached flow
 * into Mavericks state once, at construction. DataSource maps page numbers to repository requests
 * and page keys. The Pager factory makes a new DataSource each time paging is invalidated, and
 * cachedIn keeps loaded pages for as long as the view model's scope lives.
 */
package com.iflytek.clst.component_ko.ui.learningrecord

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.airbnb.mvrx.MavericksViewModel
import com.iflytek.clst.component_ko.entity.LearningRecord
import com.iflytek.clst.component_ko.entity.LearningRecords
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.library_business.net.KResult

class LearningRecordViewModel(initialState: LearningRecordState) :
    MavericksViewModel<LearningRecordState>(initialState) {
    inner class DataSource : PagingSource<Int, LearningRecord>() {
        /**
         * A null refresh key makes a refresh start again from the first page.
         */
        override fun getRefreshKey(state: PagingState<Int, LearningRecord>): Nothing? {
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LearningRecord> {
            // Keys start at 1. Page 1 has no previous key, while page 3 gets previous key 2.
            val pageIndex = params.key ?: 1
            val previousKey = if (pageIndex > 1) pageIndex - 1 else null
            return try {
                val result = KoMainRepository.getInstance().getLearningRecords(pageIndex, PAGE_SIZE)
                if (result is KResult.Success) {
                    val list = result.data.list
                    // Only non-null entries are counted. With PAGE_SIZE 23, 23 such entries give a
                    // next key of pageIndex + 1, and any fewer ends paging.
                    val size = list?.filterNotNull()?.size ?: 0
                    // A full page means more records may follow
                    val nextKey = if (size >= PAGE_SIZE) pageIndex + 1 else null
                    LoadResult.Page(list?.filterNotNull() ?: emptyList(), previousKey, nextKey)
                } else {
                    // Any non-Success result becomes an error carrying errorMsg, or a fixed
                    // message when there is none.
                    LoadResult.Error(
                        RuntimeException(
                            (result as? KResult.Error)?.errorMsg ?: "v1/record/list error"
                        )
                    )
                }
            } catch (e: Throwable) {
                LoadResult.Error(e)
            }
        }
    }

    init {
        val pager = Pager(
            PagingConfig(
                pageSize = PAGE_SIZE
            )
        ) {
            DataSource()
        }
        val flow = pager.flow.cachedIn(viewModelScope)
        setState {
            copy(
                pagerFlow = flow
            )
        }
    }

    companion object {
        private const val PAGE_SIZE = 23
    }
}
