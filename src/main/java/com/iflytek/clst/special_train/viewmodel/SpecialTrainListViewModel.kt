/*
 * Backs a Compose screen that lists special-training parts for one training type read from the
 * incoming Bundle, and starts answering or history screens. The type string picks a localized
 * header title and, through SpecialTrainType, the question type sent to the repository.
 * loadSpecialTrainData fills the observable state (loading, showError, the unviewed-essay flag,
 * the part list and the base report) from three repository calls made in one coroutine. The two
 * goto methods reuse type and questionType to build a router Bundle and push a route.
 */
package com.iflytek.clst.special_train.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.api.SpecialTrainRepository
import com.iflytek.clst.special_train.entities.SpecialTrainBaseReport
import com.iflytek.clst.special_train.entities.SpecialTrainPartInfo
import com.iflytek.clst.special_train.entities.SpecialTrainSubInfo
import com.iflytek.clst.special_train.entities.SpecialTrainType
import com.iflytek.clst.special_train.utils.StringFormat
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.R
import com.iflytek.library_business.entity.ResourceStatusTypes
import com.iflytek.library_business.isVip
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.launch

class SpecialTrainListViewModel(private val bundle: Bundle) : ViewModel() {


    private val repo = SpecialTrainRepository()
    /**
     * A missing key yields an empty string, which loadSpecialTrainData treats as an error.
     */
    private val type = bundle.getString("Special_train_type", "")
    /**
     * Resolved on first use, which is the first load or navigation call.
     */
    private val questionType by lazy { SpecialTrainType.from(type).type }

    /**
     * Placeholder values shown until the base-board request succeeds.
     */
    var baseReport by mutableStateOf(SpecialTrainBaseReport("00:00","0","0"))
        private set
    var partInfoList by mutableStateOf(emptyList<SpecialTrainPartInfo>())
        private set

    var loading by mutableStateOf(true)
        private set
    var showError by mutableStateOf(false)
        private set

    var headerTitle by mutableStateOf("")
        private set

    /**
     * True only for the exact, case-sensitive string "write".
     */
    val isWriteTrain = type=="write"

    var showMyEssayUnViewTips by mutableStateOf(false)
        private set

    fun loadSpecialTrainData(){
        if(!TextUtils.isEmpty(type)){

            // Any type other than the three known strings gives an empty title, which the next
            // check turns into showError.
            headerTitle = when(type){
                "listen" -> {
                    getString(R.string.hsk_listen_name)
                }
                "read" -> {
                    getString(R.string.ko_specialized_exercises_reading)
                }
                "write" -> {
                    getString(R.string.ko_writing)
                }
                else -> {""}
            }

            if(!TextUtils.isEmpty(headerTitle)){
                showError = false
                // The three requests run one after another in this coroutine. Each piece of state
                // changes only inside its success block, so a request that does not succeed leaves
                // that state at its previous value, and loading is still cleared at the end.
                viewModelScope.launch {
                    loading = true
                    repo.getMyEssayUnViewedCount().success {
                        // A null response or null count gives false; a count of 3 gives true and 0
                        // gives false.
                        showMyEssayUnViewTips = it?.unViewedCount?.let{c-> c>0 } == true
                    }
                    repo.getSpecialTrainPartList(questionType).success {rsp->
                        partInfoList = rsp?.parts?.map{info->
                            info.parsePartLanguage()
                            // parsePartLanguage is called before partNameText is read, and
                            // parseTypeNameLanguage before typeNameText.
                            SpecialTrainPartInfo(
                                partName = info.partNameText(),
                                subList = info.bizChildTypes?.map { child ->
                                    child.parseTypeNameLanguage()
                                    // Positional arguments are the child's name text, the sub
                                    // question type ("" if null), the parent partId ("" if null),
                                    // and the partCode as a string ("-1" if null). Two zeros
                                    // follow, then a lock flag that is 1 only when lockStatus
                                    // equals 1 and 0 otherwise, so a lockStatus of 2 becomes 0.
                                    SpecialTrainSubInfo(
                                        child.typeNameText(),
                                        child.bizChildQuestionType?:"",
                                        info.partId?: "",
                                        "${info.partCode?:-1}",
                                        0,
                                        0,
                                        if(child.lockStatus == 1) 1 else 0
                                    )
                                }?: emptyList()
                            )
                        }?: emptyList()
                    }
                    repo.getSpecialTrainBaseBoardInfo(questionType).success { rsp->
                        val time = StringFormat.formatTotalTime(rsp?.totalAnswerDuration?.toLongOrNull() ?: 0L)
                        val corrCount =  "${rsp?.correctCount?:0}"
                        // Both counts become "0" when the response or the field is null.
                        val totalCount = "${rsp?.totalCount?:0}"
                        baseReport = SpecialTrainBaseReport(time, corrCount, totalCount)
                    }
                    loading = false
                }
            }else{
                showError = true
            }
        }else{
            // In both error branches loading keeps its initial true value, because only the
            // coroutine sets it to false.
            showError = true
        }
    }

    /**
     * Non-intelligent mode always navigates. Intelligent mode navigates only when isVip() returns
     * true; otherwise the lock prompt is shown.
     */
    fun gotoSpecialTrainAnswer(intelligent:Boolean, subTypeValue:String, partId:String, partCode:String){
        viewModelScope.launch {
            val hasVipPermission = isVip()
            Logger.d("SpecialTrainList","hasVipPermission:$hasVipPermission")
            if(!intelligent || hasVipPermission){
                val paramsBundle = Bundle()
                paramsBundle.putString("Special_answer_mode", "special_train")
                paramsBundle.putString("Special_train_type", type)
                paramsBundle.putBoolean("Special_is_intelligent",intelligent)
                paramsBundle.putString("Special_question_type", questionType)
                paramsBundle.putString("Special_question_sub_type", subTypeValue)
                paramsBundle.putString("Special_part_code",partCode)
                paramsBundle.putString("Special_part_id", partId)
                // KEY_PARAM carries the SpecialTrain logic type and the Answer scene, with empty
                // course, lesson and paper ids and resourceVersion 1.
                paramsBundle.putParcelable("KEY_PARAM", QuestionParams(
                    LogicTypes.SpecialTrain.type,
                    SceneTypes.Answer.type,
                    courseId = "",
                    lessonId = "",
                    paperId = "",
                    resourceVersion = 1
                ))
                RouterKt.push("/skill_up_b/special_train_answer"){
                    putAll(paramsBundle)
                }
            }else{
                // Intelligent practice requires VIP: show the locked-resource prompt
                ResourceStatusTypes.Lock.onResourceClicked {  }

            }


        }

    }


    fun gotoSpecialTrainHistory(){
        viewModelScope.launch {
            // Same keys as the answer route, minus the intelligent flag, sub type, part code and
            // part id, and with the Review scene.
            val paramsBundle = Bundle()
            paramsBundle.putString("Special_answer_mode", "special_train")
            paramsBundle.putString("Special_train_type", type)
            paramsBundle.putString("Special_question_type", questionType)
            paramsBundle.putParcelable("KEY_PARAM",
                QuestionParams(
                    LogicTypes.SpecialTrain.type,
                    SceneTypes.Review.type,
                    courseId = "",
                    lessonId = "",
                    paperId = "",
                    resourceVersion = 1
                )
            )
            RouterKt.push("/skill_up_b/special_train_write_history"){
                putAll(paramsBundle)
            }
        }

    }

}
