package com.iflytek.clst.hsk.exam.hskk

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.ExamSubmitResultBean
import com.iflytek.clst.hsk.exam.entity.InitPaperDTO
import com.iflytek.clst.hsk.exam.hsk.HskAnswerViewModel
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes

/**
 * State of the spoken (HSKK) exam screen. It is made from the screen's arguments and loads, saves and hands in the paper as the written exams do.
 */
class HskkAnswerViewModel(bundle: Bundle) : ViewModel() {

    private val exam = HskAnswerViewModel(bundle)
    private val repo = ExamRepository()

    val param: QuestionParams get() = exam.param
    val sceneTypes: SceneTypes get() = exam.sceneTypes

    /** The user chose to start the paper again on the prepare screen. */
    var restartSimulate: Boolean
        get() = exam.simulateRestart
        set(value) {
            exam.simulateRestart = value
        }

    val questionList: LiveData<List<QuestionEntity>> get() = exam.questionList
    val initialQuestionIndex: LiveData<Int> get() = exam.initialQuestionIndex

    /** Page to open at (-1: by question index). */
    val initialListIndex = MutableLiveData(-1)

    /** Opens the attempt of the paper (the prepare audio plays meanwhile). */
    fun initPaper(): LiveData<InitPaperDTO?> = liveData { emit(repo.initPaper(param.paperId, param.logicType, param.mockType)) }

    /** Saves the answers given so far; [position] is the page the user left at. */
    fun submitAnswer(position: Int): LiveData<ExamSubmitResultBean?> = exam.submitAnswer(-1L, false, position)

    fun submitPaper(): LiveData<Boolean> = exam.submitPaper()
}
