/*
 * Builds the report screen for a finished training session. On creation it loads the session's
 * answers and summary board from the repository, using the error-note or regular endpoints
 * depending on the answer mode in the bundle. It then passes the answers to
 * SpecialTrainQuestionDataHolder and exposes a summary board and per-question answer cards as
 * Compose state. The navigation methods reopen the answer screen with the same bundle, either in
 * review mode at a chosen card or as a plain continuation.
 */
package com.iflytek.clst.special_train.viewmodel

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.api.SpecialTrainRepository
import com.iflytek.clst.special_train.entities.ListAnswersResult
import com.iflytek.clst.special_train.entities.ReportBaseBordResult
import com.iflytek.clst.special_train.utils.SpecialTrainQuestionDataHolder
import com.iflytek.clst.special_train.utils.StringFormat
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.R
import com.iflytek.library_business.utils.success
import kotlinx.coroutines.launch

class SpecialTrainReportViewModel(private val bundle: Bundle) : ViewModel() {

    /**
     * Read once from the bundle when the view model is created, and false when the key is absent.
     */
    val reportWithAiCorrect by mutableStateOf(bundle.getBoolean("Special_report_with_ai_correct", false))

    var cardList by mutableStateOf(emptyList<ReportAnswerCardItemInfo>())
        private set

    var baseBoardInfo by mutableStateOf(ReportBaseBoardInfo("", "", "", ""))
        private set

    private val repo by lazy { SpecialTrainRepository() }

    /**
     * A missing key passes an empty string to AnswerMode.from.
     */
    private val answerMode: AnswerMode by lazy {
        val mode = bundle.getString("Special_answer_mode", "")
        AnswerMode.from(mode)
    }

    fun gotoTargetCard(index: Int) {
        // Review mode opens the answer screen at the tapped card; KEY_PARAM is written after
        // putAll, so it replaces any KEY_PARAM copied from the bundle.
        val params = QuestionRouter.getParams(bundle).copy(
            sceneType = SceneTypes.Review.type,
            submitPosti = index
        )
        RouterKt.push("/skill_up_b/special_train_answer") {
            putAll(bundle)
            putParcelable("KEY_PARAM", params)
        }
    }

    fun continueTrain() {
        RouterKt.push("/skill_up_b/special_train_answer") {
            putAll(bundle)
        }
    }

    init {
        viewModelScope.launch {
            val sessionId = bundle.getString("Special_session_id", "")
            var answerResult: ListAnswersResult? = null
            var reportResult: ReportBaseBordResult? = null
            // Only error-note mode can clear this flag, when remainQuestionCount is present and
            // not above zero (for example, 0 remaining gives false); a failed call or a null count
            // leaves it true.
            var canContinueToNextTrain = true
            if (answerMode == AnswerMode.ErrorNote) {
                // A failed call leaves its result null, and later steps then use empty JSON, empty
                // lists and zero counts.
                repo.listErrorNoteAnswerBySession(sessionId).success {
                    answerResult = it
                }
                repo.getErrorNoteBaseBoardInfoBySession(sessionId).success {
                    reportResult = it
                }
                reportResult?.remainQuestionCount?.let {
                    canContinueToNextTrain = it > 0
                }
            } else {
                repo.listAnswerBySession(sessionId).success {
                    answerResult = it
                }
                repo.getSpecialTrainBaseBoardInfoBySession(sessionId).success {
                    reportResult = it
                }
                canContinueToNextTrain = true
            }
            // The holder is parsed first and then merged with the answers; cardList is read from
            // it afterwards, so the cards reflect both steps.
            SpecialTrainQuestionDataHolder.parseAnswerQuestionList(
                SceneTypes.Review,
                answerResult?.hskQuestionJson ?: "",
                answerResult?.questionIds ?: emptyList(),
            )
            if(answerMode == AnswerMode.ErrorNote) {
                SpecialTrainQuestionDataHolder.mergeErrorNoteAnswer(
                    answerResult?.questionAnswers ?: emptyList()
                )
            } else {
                SpecialTrainQuestionDataHolder.mergeAnswer(
                    answerResult?.questionAnswers ?: emptyList()
                )
            }
            val total = reportResult?.totalCount ?: 0
            val correct = reportResult?.correctCount ?: 0
            // This is float division, so 7 of 10 gives 0.7. A total of 0 gives NaN when correct is
            // 0, which falls to "keep going", and Infinity otherwise, which counts as "good".
            val accuracy = correct.toFloat() / total
            // The server's correctRate is shown as it is, not recomputed from the counts.
            val score = reportResult?.correctRate ?: ""
            val costTime = reportResult?.totalAnswerDuration ?: 0
            baseBoardInfo = ReportBaseBoardInfo(
                scoreText = genScoreTextByAccuracy(accuracy),
                rightPercent = score,
                totalTime = StringFormat.formatTotalTime(costTime),
                rightAndTotalCounts = "$correct/$total",
                canContinueAnswer = canContinueToNextTrain,
            )
            // corrected null means no result, so the card is MISS; true becomes GOOD and false
            // becomes BAD.
            cardList = SpecialTrainQuestionDataHolder.flattenQuestionList.map { entity ->
                ReportAnswerCardItemInfo(
                    style = when (entity.corrected) {
                        null -> ReportAnswerCardItemStyle.MISS
                        true -> ReportAnswerCardItemStyle.GOOD
                        false -> ReportAnswerCardItemStyle.BAD
                    },
                    index = entity.index,
                )
            }
        }
    }

    /**
     * At 0.7 or above the text is "good", from 0.5 up to 0.7 it is "not bad" (for example 0.6),
     * and below 0.5 it is "keep going".
     */
    private fun genScoreTextByAccuracy(accuracy: Float): String{
        return when {
            accuracy >= 0.7f -> getString(R.string.special_train_result_good)
            accuracy >= 0.5f -> getString(R.string.special_train_result_not_bad)
            else -> getString(R.string.special_train_result_keep_going)
        }

    }
}
