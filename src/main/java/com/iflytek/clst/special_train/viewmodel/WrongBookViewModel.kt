/*
 * Holds the Compose state for the wrong-answer book: segments loaded from the repository, the
 * selected segment, and the list of parts to show. refresh loads segments in a coroutine and then
 * rebuilds the list, while select changes the filter and rebuilds the list at once. gotoAnswer
 * opens the answer screen in error-note mode and logs which segment was active.
 */
package com.iflytek.clst.special_train.viewmodel

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.api.SpecialTrainRepository
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.utils.success
import kotlinx.coroutines.launch

class WrongBookViewModel:ViewModel() {
    private val repo = SpecialTrainRepository()


    var titleParts :List<Segment> by mutableStateOf(listOf())
        private set

    var curSelectedSegment: Segment? by mutableStateOf(null)
        private set

    var curListData:List<SPart> by mutableStateOf(listOf())

    fun refresh(){
        viewModelScope.launch {
            repo.getHomeList().success {
                // A successful but null payload becomes an empty list.
                titleParts = it?: listOf()
            }
            // Runs whether or not the success block ran, so after a failed load the list is
            // rebuilt from the previous titleParts.
            updateList()
        }
    }

    fun select(segment: Segment?){
        curSelectedSegment = segment
        updateList()
    }

    // No selected segment means the parts of all segments are shown
    private fun updateList(){
        // For example, segments holding 2 and 3 parts give 5 entries in segment order, and a
        // segment whose parts is null adds nothing.
        curListData = if (curSelectedSegment == null) {
            val tmp = mutableListOf<SPart>()
            titleParts.forEach {
                tmp.addAll(it.parts?: listOf())
            }
            tmp
        }else{
            (curSelectedSegment?.parts ?: listOf())
        }
    }

    fun gotoAnswer(questionTypeInfo: QuestionTypeInfo){
        val intent = Bundle()
        intent.putString("Special_answer_mode", AnswerMode.ErrorNote.name)
        intent.putString("Special_question_sub_type", questionTypeInfo.questionType ?: "")
        val param =  QuestionParams(
            logicType = LogicTypes.SpecialTrain.type,
            sceneType = SceneTypes.Answer.type,
            resourceId = "")

        intent.putParcelable("KEY_PARAM", param)
        RouterKt.push("/skill_up_b/special_train_answer"){
            putAll(intent)
        }
        // Logs "all" when no segment is selected, which matches the unfiltered list.
        Analysis.logEvent2("hsk_wrong_book", mapOf("module" to (curSelectedSegment?.segmentCode ?: "all")))
    }
}
