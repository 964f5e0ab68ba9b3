/*
 * Loads the exam preparation info for the paper described by the QuestionParams in the bundle. The
 * params are read under "KEY_PARAM", and the logic type, mock type and numeric paper id are
 * derived from them, each on first use. Writing any value to prepareInfoState runs a fresh
 * repository request, and its result is exposed through prepareInfo.
 */
package com.iflytek.clst.hsk.exam.prepare

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.PrepareInfoEntity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.library_business.extensions.LiveDataState
import com.iflytek.library_business.extensions.liveDataOf

class PrepareViewModel(private val bundle: Bundle) : ViewModel() {

    internal val repo: ExamRepository by lazy {
        ExamRepository()
    }

    val param: QuestionParams by lazy {
        // A missing param throws on first access, so it also throws for logicTypes, mockType and
        // paperId.
        bundle.getParcelable<QuestionParams>("KEY_PARAM") ?: throw IllegalArgumentException("QuestionParam Is Null")
    }

    internal val logicTypes: LogicTypes by lazy { LogicTypes.from(param.logicType) }
    internal val mockType: MockTypes by lazy { MockTypes.from(param.mockType) }
    /**
     * Falls back to -1 when the paper id is not a number.
     */
    internal val paperId: Long by lazy { param.paperId.toLongOrNull() ?: -1L }


    val prepareInfoState: MutableLiveData<LiveDataState> = liveDataOf<LiveDataState>(LiveDataState.None)
    /**
     * Each value set on prepareInfoState starts a new coroutine block that emits the repository
     * result. The state value itself is never read, so it works only as a reload trigger.
     */
    val prepareInfo: LiveData<PrepareInfoEntity?> = prepareInfoState.switchMap {
        liveData {
            emit(repo.getPrepareInfo(paperId, logicTypes, mockType))
        }
    }
}
