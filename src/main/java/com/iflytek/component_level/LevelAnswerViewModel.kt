/*
 * Backs a level test answer screen. It loads the paper's questions from the unpacked folder named
 * in the launch bundle, numbers them, submits the answers and can clear the download afterwards.
 * Loading starts only once questionList is observed. submitAnswer reads that LiveData's current
 * value, so a submit made before loading finishes sends an empty list. A graded submit also
 * records an HSK rank and refreshes the stored mock level before the result is emitted.
 */
package com.iflytek.component_level

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.iflytek.clst.question.ConvertOptions
import com.iflytek.clst.question.converter
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.component_level.api.SubmitResult
import com.iflytek.component_level.common.LevelCommonRepository
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.AppSettings

import java.io.File

class LevelAnswerViewModel(private val bundle: Bundle) : ViewModel() {

    private val repo by lazy {
        LevelCommonRepository()
    }

    private val params: QuestionParams by lazy {
        QuestionRouter.getParams(bundle)
    }

    private val logicType: LogicTypes by lazy {
        LogicTypes.from(params.logicType)
    }

    private val paperId: String? by lazy {
        params.primaryId
    }


    /**
     * Parses index.json from params.dirPath with the default question converter; any exception is
     * printed and yields an empty list rather than an error.
     */
    val questionList = liveData<List<QuestionEntity>> {
        try {
            val list = QuestionTypes.default.converter.convert(
                ConvertOptions(
                    File(params.dirPath),
                    "index.json",
                    0,
                    "",
                    questionType = QuestionTypes.default,
                    topTitle = "",
                    topSubTitle = "",
                    sceneType = SceneTypes.UnKnow,
                    logicType = logicType,
                ).apply { json = File(params.dirPath, "index.json").readText() }
            )
            // Number questions in order; a group numbers its sub-questions instead of itself
            var index = 1
            // For a single question followed by a group of three, the single question gets 1 and
            // the sub-questions get 2, 3 and 4, while the group's own index is left unchanged.
            list.forEach {
                it.hideQuestionTitle = false
                if (it.questions.isEmpty()) {
                    it.index = index++
                } else {
                    for (question in it.questions) {
                        question.index = index++
                    }
                }
            }
            QuestionParser.makeupTopQuestions(list.toMutableList())
            emit(list)
        } catch (e: Exception) {
            e.printStackTrace()
            emit(emptyList())
        }
    }


    fun submitAnswer(): LiveData<KResult<SubmitResult>> {
        return liveData<KResult<SubmitResult>> {
            // A missing paper id throws inside the liveData block, and a non-numeric id throws
            // from toLong.
            val id = requireNotNull(paperId) { "ID IS NULL`" }.toLong()
            val result: KResult<SubmitResult> = repo.submitAnswer(id, questionList.value ?: emptyList())
            if (result is KResult.Success && result.data.grading) {
                // A failed rank call is only printed, so the level info is still refreshed and the
                // result still emitted.
                try {
                    repo.rankHskLevel("HSK" + result.data.level)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val userExtendInfo = repo.getUserExtendInfo()
                if (userExtendInfo is KResult.Success) {
                    // A null level name or id is stored as an empty string.
                    userExtendInfo.data.hsk_level?.let { it ->
                        AppSettings.mock_level_name = it.level_name ?: ""
                        AppSettings.mock_level_id = it.level_id ?: ""
                    }
                }
            }
            emit(result)
        }
    }

    fun getPaperInfo(): LiveData<KResult<LevelPaperApiEntity>> = liveData {
        emit(repo.fetchTestPaperInfo())
    }


    /**
     * Forgets the finished paper's download (record and unpacked folder), so that the next stage's
     * paper is checked and fetched afresh.
     */
    fun cleanExamCheckStatus() {
        // Without a paper id nothing is removed.
        val id = paperId ?: return
        com.iflytek.library_business.db.DBUtils.removeDownloadInfo(id)
        // A blank dirPath is skipped, so only a named folder is deleted.
        params.dirPath.takeIf { it.isNotBlank() }?.let { File(it).deleteRecursively() }
    }
}
