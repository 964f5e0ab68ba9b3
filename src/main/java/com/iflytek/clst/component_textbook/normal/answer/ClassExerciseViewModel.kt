package com.iflytek.clst.component_textbook.normal.answer

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.library_business.net.KResult

/**
 * A class exercise run: the questions as for the textbook runs, each answer logged under the
 * exercise ([QuestionParams.exerciseId]) of the class's record.
 */
class ClassExerciseViewModel(bundle: Bundle) : TbAnswerViewModel(bundle) {

    // The class exercise's layer only observes the questions: the run loads them as it starts.
    init { refreshQuestions() }

    fun postLog(exerciseId: String, question: QuestionEntity): LiveData<KResult<*>> = liveData {
        emit(logAnswer(question, false, exerciseId))
    }

    /** When the time is up: every question is logged as it stands (unanswered ones as skipped); the first failure ends it. */
    fun postAllQuestion(): LiveData<KResult<*>> = liveData {
        var last: KResult<*> = KResult.Success(true)
        for (question in questionList.value.orEmpty()) {
            if (!question.isAnswered(logicType)) question.skipped = true
            last = logAnswer(question, false, params.exerciseId)
            if (last is KResult.Error) break
        }
        emit(last)
    }
}
