package com.iflytek.clst.hsk.exam.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.SegmentRecord

class HSKRecordViewModel : ViewModel() {

    private val repo: ExamRepository by lazy { ExamRepository() }

    /** The user's practice records of a segment at a level; null when the request failed. */
    fun getPracticeRecord(segmentCode: String, levelName: String): LiveData<List<SegmentRecord>?> = liveData {
        emit(repo.getPracticeRecord(segmentCode, levelName))
    }
}
