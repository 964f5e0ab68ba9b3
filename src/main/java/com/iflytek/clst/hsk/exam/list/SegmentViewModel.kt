/*
 * Starts a practice session by passing a segment code, level name and part to ExamRepository and
 * returning the result as LiveData.
 */
package com.iflytek.clst.hsk.exam.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.InitPracticeResult

class SegmentViewModel : ViewModel() {

    private val repo: ExamRepository by lazy { ExamRepository() }

    /**
     * Each call makes a new LiveData, and the request runs only once it is observed. A null result
     * is emitted as is.
     */
    fun initPractice(segmentCode: String, levelName: String, part: Int): LiveData<InitPracticeResult?> {
        return liveData {
            emit(repo.initPractice(segmentCode, levelName, part))
        }
    }

}
