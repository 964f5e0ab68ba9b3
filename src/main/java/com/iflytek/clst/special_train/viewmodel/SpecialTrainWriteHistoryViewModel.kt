/*
 * Loads pages of the user's past essays and opens the detail of one essay. loadWriteHistory turns
 * a page from loadMyEssay into display rows. getDetail fetches one answer report and fills the
 * shared SpecialTrainQuestionDataHolder with its questions and answer. It then navigates to the
 * answer route with this view model's bundle and records the id in Compose state.
 */
package com.iflytek.clst.special_train.viewmodel

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.api.SpecialTrainRepository
import com.iflytek.clst.special_train.entities.MyEssayAnswerReportEntity
import com.iflytek.clst.special_train.entities.MyEssayReportResult
import com.iflytek.clst.special_train.entities.ReportQuestionAnswerEntity
import com.iflytek.clst.special_train.entities.WriteHistoryInfo
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.clst.special_train.utils.SpecialTrainQuestionDataHolder
import com.iflytek.ksf.component.push
import com.iflytek.library_business.utils.success
import kotlinx.coroutines.launch

class SpecialTrainWriteHistoryViewModel(val bundle: Bundle) : ViewModel() {
    /**
     * Created on first use, so the repository is only built once a request is made.
     */
    private val repo by lazy { SpecialTrainRepository() }

    /**
     * Ids opened through getDetail in this view model's lifetime. Only getDetail changes it, so
     * the UI can mark these rows as viewed.
     */
    var hasViewedAnswerLogIds by mutableStateOf(emptyList<String>())
        private set

    suspend fun loadMyEssay(lastAnswerLogId: String?): MyEssayReportResult? {
        // Stays null unless the success block runs, so callers cannot tell a failed request apart
        // from an empty result.
        var data: MyEssayReportResult? = null
        repo.listMyEssay(lastAnswerLogId).success {
            data = it
        }
        return data
    }

    /** One page of the history as rows: the essays after [lastAnswerLogId]; null when the request failed. */
    suspend fun loadWriteHistory(lastAnswerLogId: String?): List<WriteHistoryInfo>? =
        loadMyEssay(lastAnswerLogId)?.list?.map {
            WriteHistoryInfo(
                answerLogId = it.answerLogId.orEmpty(),
                content = it.answer.orEmpty(),
                time = it.answerTime.orEmpty(),
                score = it.scores?.toInt()?.toString() ?: "0",
                totalScore = it.totalScore?.toInt()?.toString() ?: "0",
                correctStatus = CorrectionStatus.from(it.correctionStatus),
                viewStatus = it.viewStatus ?: 0,
            )
        }

    /**
     * 历史作文详情
     */
    fun getDetail(answerLogId: String) {
        // Runs in viewModelScope, so the work is dropped if the view model is cleared before the
        // request returns.
        viewModelScope.launch {
            var report: MyEssayAnswerReportEntity? = null
            repo.getAnswerDetail(answerLogId).success {
                report = it
            }
            // Without a report there is nothing to show, so the holder is left as it was and no
            // navigation happens.
            if (report == null) {
                return@launch
            }

            val qJson = report?.hskQuestionJson ?: ""
            // Ids that do not parse become 0, so "12" gives 12 and "abc" gives 0.
            val questionIdList = report?.questionIds?.map { it.toLongOrNull() ?: 0L } ?: emptyList()
            SpecialTrainQuestionDataHolder.parseAnswerQuestionList(
                SceneTypes.Review,
                qJson,
                questionIdList
            )
            val answerList = listOf(
                ReportQuestionAnswerEntity(
                    report?.answerLogId,
                    report?.questionId,
                    report?.subQuestionIndex,
                    report?.practiceSource,
                    report?.answer,
                    report?.answerTime,
                    report?.correctionStatus,
                    report?.correctionBid,
                    report?.judge,
                    report?.scores
                )
            )


            // Runs after parseAnswerQuestionList, so the holder has this report's questions before
            // its single answer is merged in.
            SpecialTrainQuestionDataHolder.mergeAnswer(answerList)

            // The holder is filled before the push, and the route gets the same bundle this view
            // model was built with.
            push("/skill_up_b/special_train_answer") {
                putAll(bundle)
            }

            // 记录ID到已记录列表
            val newList = hasViewedAnswerLogIds.toMutableList().apply {
                if (!contains(answerLogId)) {
                    add(answerLogId)
                }
            }
            hasViewedAnswerLogIds = newList
        }
    }
}
