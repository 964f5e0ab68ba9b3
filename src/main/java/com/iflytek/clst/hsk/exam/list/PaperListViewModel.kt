/*
 * Fetches the paper list for a mock type from a lazily created ExamRepository. The result is
 * returned as LiveData and also copied into the shared paperList holder.
 */
package com.iflytek.clst.hsk.exam.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.PaperDTO
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.library_business.extensions.liveDataOf

class PaperListViewModel : ViewModel() {

    private val repo: ExamRepository by lazy { ExamRepository() }

    val paperList: MutableLiveData<List<PaperEntity>> = liveDataOf(emptyList<PaperEntity>())

    /**
     * Each call builds a new LiveData. The fetch runs only once that LiveData is observed, and on
     * the main thread.
     */
    fun getPaperList(mockType: Int = 1): LiveData<PaperDTO?> {
        return liveData {
            val data = repo.getExamList(mockType)
            // A null result stores null here, not an empty list.
            paperList.value = data?.paperList
            emit(data)
        }
    }

}
