/*
 * Builds the question list for an exercise report page and exposes it through LiveData. It reads
 * QuestionParams from the Bundle, loads pinyin audio and the exercise log, and converts local
 * question files into QuestionEntity objects, which it numbers and fills with recorded answers.
 * ClassRoomExercise takes its answers from a class exercise report mapped into LogItem objects,
 * and every other logic type uses the preview exercise log. The LiveData builders also write
 * logData, analysisResult, classExerciseReport and questionType as side effects, so those fields
 * stay null or stale until questionList or correctStatus is observed. correctStatus fetches the
 * log again, decides whether correcting has finished and fills tempQuestionList.
 */
package com.iflytek.clst.component_textbook.normal.report

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_textbook.TbQuestionParser
import com.iflytek.clst.component_textbook.normal.api.ClassExerciseReport
import com.iflytek.clst.component_textbook.normal.api.SpecialExerciseIsCorrectingParam
import com.iflytek.clst.component_textbook.normal.common.TbCommonRepository
import com.iflytek.clst.component_textbook.normal.subject.SubjectRepository
import com.iflytek.clst.question.ConvertOptions
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.clst.question.converter
import com.iflytek.clst.question.evaluate.AnalysisResultDTO
import com.iflytek.clst.question.interceptor.FileInterceptor
import com.iflytek.library_business.api.BusPreviewExerciseLogResponse
import com.iflytek.library_business.api.LogItem
import com.iflytek.library_business.api.PinyinAudio
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast
import com.iflytek.universal.logger.core.Logger
import java.io.File
import kotlinx.coroutines.launch

/**
 * The Bundle must hold a QuestionParams under "KEY_PARAM". Without it, the first read of params
 * throws, and that read usually happens when a LiveData builder starts.
 */
class TbReportViewModel(private val bundle: Bundle) : ViewModel() {
    private val repository: CommonBusRepository by lazy { CommonBusRepository.getInstance() }
    private val tbCommonRepo: TbCommonRepository by lazy { TbCommonRepository.getInstance() }
    private val textBookRepo: SubjectRepository by lazy { SubjectRepository() }
    val params: QuestionParams by lazy {
        bundle.getParcelable<QuestionParams>("KEY_PARAM")
            ?: throw IllegalArgumentException("Question Param Can Not Be Null")
    }
    /**
     * Every repository call here takes its urlPath and recommendType from this value.
     */
    val logicType: LogicTypes by lazy { LogicTypes.from(params.logicType) }
    /**
     * Each list build reassigns this from params.questionTypeCode, so it reflects the most recent
     * build.
     */
    var questionType: QuestionTypes = QuestionTypes.none

    /**
     * Audio-evaluate questions receive this same list instance, not a copy, so a later clear or
     * addAll changes what those questions see.
     */
    private var pinyinAudioList = mutableListOf<PinyinAudio>()

    var classExerciseReport: ClassExerciseReport? = null
    var logData: BusPreviewExerciseLogResponse? = null
    var analysisResult: AnalysisResultDTO? = null

    @JvmName("tbCommonRepository") // the lazy property's own getter has the JVM name getTbCommonRepo
    private fun getTbCommonRepo(): TbCommonRepository {
        return tbCommonRepo
    }

    @JvmName("subjectRepository") // the lazy property's own getter has the JVM name getTextBookRepo
    private fun getTextBookRepo(): SubjectRepository {
        return textBookRepo
    }

    /**
     * When params.guid is null the builder returns without emitting, and observers never receive a
     * value.
     */
    fun analysisResult(): LiveData<KResult<AnalysisResultDTO>> {
        return liveData {
            val guid = params.guid ?: return@liveData
            emit(getTextBookRepo().getAnalysis(guid, logicType.recommendType))
        }
    }

    /**
     * The builder body returns as soon as it has launched the job. The work runs in viewModelScope
     * and hands the builder's scope to loadHomeworkId.
     */
    fun getHomeworkId(): LiveData<Boolean> {
        return liveData {
            viewModelScope.launch {
                loadHomeworkId(this@TbReportViewModel, this@liveData)
            }
        }
    }

    //题库数据
    val questionList: LiveData<List<QuestionEntity>> = liveData {
        // If the fetch fails, pinyinAudioList keeps whatever contents it already had.
        val pinyinAudio = repository.getPinyinAudioList()
        if (pinyinAudio is KResult.Success) {
            pinyinAudioList.clear()
            pinyinAudioList.addAll(pinyinAudio.data)
        }

        //获取作业报告下的作业类型
        var homeworkType: Int? = null
        // This first fetch is used only to read homework_type, which both branches below stamp
        // onto every question.
        val result = repository.getPreviewExerciseLog(logicType.urlPath, params.guid, params.resourceId, params.topicId)
        if (result is KResult.Success) {
            homeworkType = result.data.homework_type
        }
        Logger.d("DevUser", "homeworkType=${homeworkType} logicType=${logicType}")

        //除随课练习以外的所有做题模块
        if (logicType != LogicTypes.ClassRoomExercise) {
            // Other logic types fetch the same log again and use it for answers. An Error result
            // ends the build with an empty list.
            val previewExerciseLog = repository.getPreviewExerciseLog(logicType.urlPath, params.guid, params.resourceId, params.topicId)
            if (previewExerciseLog is KResult.Error) {
                emit(emptyList())
                return@liveData
            }

            // Any result that is not an Error is treated as a Success here.
            logData = (previewExerciseLog as KResult.Success).data
            logData?.let { log ->
                log.guid?.let { guid ->
                    val analysis = getTextBookRepo().getAnalysis(guid, logicType.recommendType)
                    if (analysis is KResult.Success) {
                        analysisResult = analysis.data
                    }
                }
            }
            // The resource title becomes the answer context for conversion, and an empty string is
            // used when it is missing.
            val answerContext = logData?.info?.resource_title
            val list = mutableListOf<QuestionEntity>()
            questionType = QuestionTypes.from(params.questionTypeCode)
            // dirPath is preferred, and resourceUrl is used only when dirPath is blank.
            val file = File(params.dirPath.ifBlank { params.resourceUrl })
            val options = ConvertOptions(file, params.fileName, params.part, params.segmentCode, questionType, answerContext ?: "", "", SceneTypes.Report, logicType)
            // The interceptor runs on the same options object before conversion, so anything it
            // changes affects the converter's input.
            FileInterceptor.intercept(params.questionTypeCode, options)
            val converter = questionType.converter
            list.addAll(converter.convert(options))

            // Example questions are dropped before numbering, so they never take up an index or
            // count toward the navTitle total.
            val tmpQuestionList = QuestionParser.filterQuestions(list) { !it.example }.toMutableList()
            makeupTopQuestions(tmpQuestionList)

            // For cloze questions (Symbol_107_et) the subquestions are flattened. For example,
            // parents with 5 and 3 subquestions give 8 entries, and only those whose evaluation
            // reaches Done after answers are merged remain. The subquestions keep the 1-based
            // indexes set by makeupTopQuestions. analysisResult is cleared so no analysis is
            // shown.
            if (tmpQuestionList.firstOrNull()?.questionType?.symbol == QuestionSymbol.Symbol_107_et) {
                analysisResult = null
                val flatQuestionList = mutableListOf<QuestionEntity>()
                tmpQuestionList.forEach {
                    flatQuestionList.addAll(it.questions)
                }
                val realAnswerList = flatQuestionList.toMutableList()
                TbQuestionParser.makeupAnswer(realAnswerList, logData?.items, SceneTypes.Report)
                tmpQuestionList.clear()
                tmpQuestionList.addAll(
                    realAnswerList.filter {
                        it.evaluateResource.state == StateOfEvaluate.Done
                    }
                )
            } else {
                TbQuestionParser.makeupAnswer(tmpQuestionList, logData?.items, SceneTypes.Report)
            }
            tmpQuestionList.forEach {
                if (it.questionType.isAudioEvaluate()) {
                    it.pinYinList = pinyinAudioList
                }
                // When the first log fetch failed, homeworkType defaults to 0.
                it.extra.homeworkType = homeworkType ?: 0
            }
            emit(tmpQuestionList)
        } else {
            // A missing recordId or exerciseId is passed as an empty string. An Error result ends
            // the build with an empty list.
            val classExerciseReportResult = tbCommonRepo.getClassExerciseReport(params.recordId ?: "", params.exerciseId ?: "")
            if (classExerciseReportResult is KResult.Error) {
                emit(emptyList())
                return@liveData
            }

            classExerciseReport = (classExerciseReportResult as KResult.Success).data
            // Each class report item is turned into a LogItem so that makeupAnswer can use the
            // same path as log-based answers. Fields the report lacks are filled with 0, "" or
            // null.
            val logItemList = arrayListOf<LogItem>()
            classExerciseReport?.items?.forEach {
                logItemList.add(
                    LogItem(
                        0,
                        it.answer_result ?: "",
                        it.integrity_score,
                        0,
                        it.sound_file,
                        it.question_id,
                        0,
                        it.fluency_score,
                        it.eval_html,
                        null,
                        it.accuracy_score,
                        it.total_score,
                        "",
                        0,
                        0,
                        null,
                        null,
                        null
                    )
                )
            }
            val list = arrayListOf<QuestionEntity>()
            questionType = QuestionTypes.from(params.questionTypeCode)
            val file = File(params.dirPath.ifBlank { params.resourceUrl })
            // The class-exercise path passes params.topTitle as the answer context, where the
            // other path uses the log's resource title.
            val options = ConvertOptions(file, params.fileName, params.part, params.segmentCode, questionType, params.topTitle, "", SceneTypes.Report, logicType)
            FileInterceptor.intercept(params.questionTypeCode, options)
            if (params.logicType != LogicTypes.ClassRoomExercise.type) {
                list.addAll(questionType.converter.convert(options))
            } else {
                list.addAll(questionType.converter.convert(options))
            }

            val tempQuestionList = QuestionParser.filterQuestions(list) { !it.example }.toMutableList()
            makeupTopQuestions(tempQuestionList)

            //随课练习的报告页，完形填空 不显示解析和点评信息，特殊处理，把完形填空下的小题展开
            if (tempQuestionList.firstOrNull()?.questionType?.symbol == QuestionSymbol.Symbol_107_et) {
                analysisResult = null
                val flatQuestionList = mutableListOf<QuestionEntity>()
                tempQuestionList.forEach {
                    flatQuestionList.addAll(it.questions)
                }
                val realAnswerList = flatQuestionList.toMutableList()
                TbQuestionParser.makeupAnswer(realAnswerList, logItemList, SceneTypes.Report)
                tempQuestionList.clear()
                tempQuestionList.addAll(
                    realAnswerList.filter {
                        it.evaluateResource.state == StateOfEvaluate.Done
                    }
                )
            } else {
                TbQuestionParser.makeupAnswer(tempQuestionList, logItemList, SceneTypes.Report)
            }
            tempQuestionList.forEach {
                if (it.questionType.isAudioEvaluate()) {
                    it.pinYinList = pinyinAudioList
                }
                it.extra.homeworkType = homeworkType ?: 0
            }

            emit(tempQuestionList)
        }
    }

    //批改状态
    private val correctStatus: LiveData<Boolean> = liveData {
        // A failed log fetch emits true, which reads as "finished or no record" rather than "still
        // correcting".
        val log = repository.getPreviewExerciseLog(logicType.urlPath, params.guid, params.resourceId, params.topicId)
        if (log is KResult.Error) {
            emit(true)
            return@liveData
        }

        if (log is KResult.Success) {
            // logData must be set before the next two calls, because exerciseIsCorrecting reads
            // homework_scores_id from it and getQuestionList reads the resource title.
            logData = log.data

            val isCorrecting = exerciseIsCorrecting()
            // This list is neither numbered nor filled with answers, unlike the one emitted by
            // questionList.
            tempQuestionList = getQuestionList()
            emit(isCorrecting)
        }
    }

    //批改状态的结果：true 批改已完成或获取做题记录失败， false 仍在批改
    fun getCorrectStatus(): LiveData<Boolean> {
        return correctStatus
    }

    /**
     * 题目是否已批改完成 true：已批改完成 false：正在批改或缺少批改记录
     *
     */
    suspend fun exerciseIsCorrecting(): Boolean {
        // Returns false when there is no log, no homework_scores_id or a null response.
        // homework_type 5 uses the special endpoint with topicId defaulting to 0 and counts as
        // finished when no question still needs correcting. Every other type counts as finished
        // when isFinished is true.
        logData?.let {
            val homeworkScoresId = it.info?.homework_scores_id ?: return false
            if (logData == null || logData!!.homework_type != 5) {
                val result = tbCommonRepo.getExerciseIsIsCorrecting(homeworkScoresId)
                return result?.isFinished == true
            } else {
                val topicId = params.topicId ?: 0
                val result = tbCommonRepo.getSpecialExerciseIsIsCorrecting(
                    SpecialExerciseIsCorrectingParam(homeworkScoresId, topicId)
                )
                return result?.hasCorrectingQuestion == false // 接口会返回有问题需要批改
            }
        }
        return false
    }

    /**
     * On an Error result the error message is shown as a toast and false is emitted. On a Success
     * result true is emitted.
     */
    fun retryCorrect(id: Int): LiveData<Boolean> = liveData {
        val result = tbCommonRepo.retryCorrect(id)
        if (result is KResult.Error) {
            toast(result.errorMsg)
            emit(false)
            return@liveData
        } else if (result is KResult.Success) {
            emit(true)
        }
    }

    //题库数据
    var tempQuestionList: List<QuestionEntity> = listOf()

    /**
     * Follows the same pattern as getHomeworkId: the job runs in viewModelScope and
     * loadPinyinAudio receives the builder's scope.
     */
    private fun getPinYinAudioList(): LiveData<List<PinyinAudio>?> {
        return liveData {
            viewModelScope.launch {
                loadPinyinAudio(this@TbReportViewModel, this@liveData)
            }
        }
    }

    private suspend fun getQuestionList(): List<QuestionEntity> {
        val list = mutableListOf<QuestionEntity>()
        questionType = QuestionTypes.from(params.questionTypeCode)
        val file = File(params.dirPath.ifBlank { params.resourceUrl })
        // The answer context comes from logData, so this must run after logData is assigned, or it
        // falls back to an empty string.
        val options = ConvertOptions(file, params.fileName, params.part, params.segmentCode, questionType, logData?.info?.resource_title ?: "", "", SceneTypes.Report, logicType)
        FileInterceptor.intercept(params.questionTypeCode, options)
        val converter = questionType.converter
        list.addAll(converter.convert(options))

        return QuestionParser.filterQuestions(list) { !it.example }.toMutableList()
    }


    /**
     * 为顶层题目及其小题设置从1开始的序号，并生成导航标题
     */
    private fun makeupTopQuestions(questions: List<QuestionEntity>) {
        // For three top-level questions the navTitles are "1 / 3", "2 / 3" and "3 / 3".
        // Subquestion indexes restart at 1 under each parent.
        val total = questions.size
        questions.forEachIndexed { index, question ->
            if (question.questions.isNotEmpty()) {
                question.questions.forEachIndexed { idx, itemQuestion ->
                    itemQuestion.index = idx + 1
                }
            }
            question.index = index + 1
            question.navTitle = (index + 1).toString() + " / " + total
        }
    }
}
