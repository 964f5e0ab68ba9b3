/*
 * Declares the Retrofit endpoints of the exam back end and wraps them in suspend functions that
 * screens call from coroutines. ExamApiService maps each path constant to a request: form-encoded
 * for the two paper-list calls, and a JSON body or query string for the others. ExamRepository
 * builds the parameter objects from plain ids and unwraps each BaseResponse through safeApiCall
 * and orNull. Calls such as saveAnswers, submitPaper, getUserAnswer and getReport take an
 * examinationId next to the paper id, and getExaminationId fetches one for a paper.
 */
package com.iflytek.clst.hsk.exam

import com.iflytek.clst.hsk.exam.entity.ExamIsCorrectingParam
import com.iflytek.clst.hsk.exam.entity.ExamIsCorrectingResult
import com.iflytek.clst.hsk.exam.entity.ExamSubmitResultBean
import com.iflytek.clst.hsk.exam.entity.InitPaperDTO
import com.iflytek.clst.hsk.exam.entity.InitPracticeParam
import com.iflytek.clst.hsk.exam.entity.InitPracticeResult
import com.iflytek.clst.hsk.exam.entity.PaperDTO
import com.iflytek.clst.hsk.exam.entity.PaperIdParam
import com.iflytek.clst.hsk.exam.entity.PrepareInfoEntity
import com.iflytek.clst.hsk.exam.entity.ReportEntity
import com.iflytek.clst.hsk.exam.entity.SegmentRecord
import com.iflytek.clst.hsk.exam.entity.SubmitAnswerParam
import com.iflytek.clst.hsk.exam.entity.UserAnswerDTO
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.clst.hsk.exam.entity.UserAnswer
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths are relative and are resolved against the base URL of the Retrofit instance behind
 * RetrofitManager; all but the correcting check sit under v1/examination.
 */
private const val URL_PAPER_LIST = "v1/examination/paperList"
private const val URL_PAPER_LIST_BY_LEVEL = "v1/examination/getPaperListByLevel"
private const val URL_GET_PREPARE_INFO = "v1/examination/paperPrepare"
private const val URL_INIT_PAPER = "v1/examination/initExaminationPaper"
private const val URL_INIT_PAPER2 = "v1/examination/initExaminationPaperEmulation"
private const val URL_SUBMIT_PAPER = "v1/examination/submitPaper"
private const val URL_GET_USER_ANSWER = "v1/examination/listAnswer"
private const val URL_GET_REPORT = "v1/examination/getPaperReport"
private const val URL_POST_EXAM_IS_CORRECTING = "homeworkOrExamination/getExaminationIsIsCorrecting"
private const val URL_GET_PRACTICE_RECORD = "v1/examination/getPartPractiseRecord"
private const val URL_SAVE_USER_ANSWER = "v1/examination/saveAnswerMulti"
private const val URL_POST_EXAMINATION_ID = "v1/examination/getRealExaminationid"
private const val URL_SAVE_USER_ANSWER_WEB = "v1/examination/saveAnswerMultiForWeb"
private const val URL_INIT_PRACTICE = "v1/examination/initPartPractise"
private const val URL_GET_USER_ANSWER_ON_PART = "v1/examination/getHistoryExaminationAnswers"

/**
 * Retrofit builds the implementation from these annotations; each method suspends until the
 * response arrives, and the caller unwraps the BaseResponse.
 */
interface ExamApiService {


    /**
     * HSKKP 模块返回用例
     */
    @FormUrlEncoded
    @POST(URL_PAPER_LIST)
    suspend fun getPaperList(@Field("mock_type") mockType: Int): BaseResponse<PaperDTO>

    /**
     * 根据 分段返回模考
     */
    @FormUrlEncoded
    @POST(URL_PAPER_LIST_BY_LEVEL)
    suspend fun getPaperListByLevelId(@Field("level_id") mockType:Int): BaseResponse<PaperDTO>

    /**
     * 获取答题精灵页面信息
     */
    @POST(URL_GET_PREPARE_INFO)
    suspend fun getPrepareInfo(@Body params: PaperIdParam): BaseResponse<PrepareInfoEntity>

    /**
     * 初始化试卷
     */
    @POST(URL_INIT_PAPER)
    suspend fun initPaper(@Body params: PaperIdParam): BaseResponse<Boolean>


    /**
     * Emulation variant of paper initialisation: unlike initPaper it returns an InitPaperDTO
     * rather than a Boolean, and it can carry a trace_key query parameter.
     */
    @POST(URL_INIT_PAPER2)
    suspend fun initPaper2(@Body params: PaperIdParam, @Query("trace_key") traceKey: String = ""): BaseResponse<InitPaperDTO>

    /**
     * 提交试卷
     */
    @POST(URL_SUBMIT_PAPER)
    suspend fun submitPaper(@Body params: PaperIdParam): BaseResponse<Boolean>

    /**
     * 获取用户答案
     */
    @POST(URL_GET_USER_ANSWER)
    suspend fun getUserAnswer(@Body params: PaperIdParam): BaseResponse<UserAnswerDTO>

    /**
     * 获取考试报告
     */
    @POST(URL_GET_REPORT)
    suspend fun getReport(@Body params: PaperIdParam): BaseResponse<ReportEntity>

    /**
     * The body carries only the examination id; the repository reads isCorrecting from the result.
     */
    @POST(URL_POST_EXAM_IS_CORRECTING)
    suspend fun getExaminationIsIsCorrecting(@Body params:ExamIsCorrectingParam):BaseResponse<ExamIsCorrectingResult>

    /**
     * This call is a GET, so the segment and level go in the query string instead of a JSON body.
     */
    @GET(URL_GET_PRACTICE_RECORD)
    suspend fun getPracticeRecord(
        @Query("segment") segmentCode: String,
        @Query("level") levelName: String
    ): BaseResponse<List<SegmentRecord>>

    /**
     * 提交答案
     */
    @POST(URL_SAVE_USER_ANSWER)
    suspend fun saveUserAnswerOversea(@Body params: SubmitAnswerParam): BaseResponse<Boolean>

    /**
     * Web variant of answer saving: it returns an ExamSubmitResultBean where saveUserAnswerOversea
     * returns only a Boolean, and it accepts a trace_key query parameter.
     */
    @POST(URL_SAVE_USER_ANSWER_WEB)
    suspend fun saveUserAnswer(@Body params: SubmitAnswerParam, @Query("trace_key")traceKey: String=""): BaseResponse<ExamSubmitResultBean>

    /**
     * Takes a paper id and answers the examination id as a plain string.
     */
    @POST(URL_POST_EXAMINATION_ID)
    suspend fun getExaminationId(@Body params: PaperIdParam): BaseResponse<String>


    /**
     * Starts a part practice from the segment, level and part number sent in the body.
     */
    @POST(URL_INIT_PRACTICE)
    suspend fun initPractice(@Body params: InitPracticeParam): BaseResponse<InitPracticeResult>


    /**
     * 精细化训练 查询某道题目的答案，试卷卷面用 getUserAnswer
     *
     */
    @GET(URL_GET_USER_ANSWER_ON_PART)
    suspend fun getUserAnswerOnPart(@Query("examinationId") examId: String): BaseResponse<UserAnswerDTO>

}

/**
 * The exam calls of the mock papers, part practice and reports. Each answers null when the
 * request fails (no network, or the server refused it), so screens show their empty or error
 * state; see ExamApiService for the endpoints.
 */
class ExamRepository : BaseRepository() {

    /**
     * This is a getter, not a stored field, so every call asks RetrofitManager.service for the
     * service again.
     */
    private val api: ExamApiService
        get() = RetrofitManager.service(ExamApiService::class.java)

    /**
     * Keeps the data of a KResult.Success and turns every other result into null, which is how
     * each wrapper below reports failure. For example, a failed submit gives null here, and
     * submitPaper's == true then turns that null into false.
     */
    private fun <T> KResult<T>.orNull(): T? = (this as? KResult.Success<T>)?.data

    /** Papers of a mock type (MockTypes.serverType). */
    suspend fun getExamList(mockType: Int): PaperDTO? = safeApiCall { api.getPaperList(mockType) }.orNull()

    /** Papers of a level (the server's level id). */
    suspend fun getPaperListByLevel(levelId: Int): PaperDTO? = safeApiCall { api.getPaperListByLevelId(levelId) }.orNull()

    /**
     * Sends only the paper id. The overload below also sends the LogicTypes and MockTypes type
     * values and converts its Long id to a string first.
     */
    suspend fun getPrepareInfo(paperId: String): PrepareInfoEntity? =
        safeApiCall { api.getPrepareInfo(PaperIdParam(paperId)) }.orNull()

    /** The prepare page of a paper of a flow and family. */
    suspend fun getPrepareInfo(paperId: Long, logicTypes: LogicTypes, mockType: MockTypes): PrepareInfoEntity? =
        safeApiCall { api.getPrepareInfo(PaperIdParam(paperId.toString(), logic_type = logicTypes.type, mock_type = mockType.type)) }.orNull()

    /** Opens (or resumes) the user's attempt at a paper. */
    suspend fun initPaper(paperId: String, logicType: String = "", mockType: String = ""): InitPaperDTO? =
        safeApiCall { api.initPaper2(PaperIdParam(paperId, logic_type = logicType, mock_type = mockType)) }.orNull()

    /**
     * Saves a batch of answers for one attempt through the web endpoint rather than
     * saveUserAnswerOversea, so the caller gets the ExamSubmitResultBean back.
     */
    suspend fun saveAnswers(paperId: String, examinationId: String, answers: List<UserAnswer>): ExamSubmitResultBean? =
        safeApiCall { api.saveUserAnswer(SubmitAnswerParam(paperId, examinationId, answers)) }.orNull()

    /** Hands the attempt in; the server scores it. */
    suspend fun submitPaper(paperId: String, examinationId: String): Boolean =
        safeApiCall { api.submitPaper(PaperIdParam(paperId, examinationId)) }.orNull() == true

    /**
     * The paper id and examination id travel together in one PaperIdParam body, the same shape
     * that submitPaper and getReport send.
     */
    suspend fun getUserAnswer(paperId: String, examinationId: String): UserAnswerDTO? =
        safeApiCall { api.getUserAnswer(PaperIdParam(paperId, examinationId)) }.orNull()

    /**
     * Requests the report with the same paper and examination id pair that submitPaper sends for
     * the attempt.
     */
    suspend fun getReport(paperId: String, examinationId: String): ReportEntity? =
        safeApiCall { api.getReport(PaperIdParam(paperId, examinationId)) }.orNull()

    /** True while the attempt's writing answers are still being marked. */
    suspend fun isCorrecting(examinationId: String): Boolean? =
        safeApiCall { api.getExaminationIsIsCorrecting(ExamIsCorrectingParam(examinationId)) }.orNull()?.isCorrecting

    /**
     * Looks up the examination id when the caller holds only the paper id; the value comes back as
     * a String.
     */
    suspend fun getExaminationId(paperId: String): String? =
        safeApiCall { api.getExaminationId(PaperIdParam(paperId)) }.orNull()

    /** Opens a practice of one part (1-based) of a segment at a level. */
    suspend fun initPractice(segmentCode: String, levelName: String, part: Int): InitPracticeResult? =
        safeApiCall { api.initPractice(InitPracticeParam(segmentCode, levelName, part)) }.orNull()

    /** The user's finished practices of a segment at a level, newest first. */
    suspend fun getPracticeRecord(segmentCode: String, levelName: String): List<SegmentRecord>? =
        safeApiCall { api.getPracticeRecord(segmentCode, levelName) }.orNull()

    /**
     * Takes only the examination id, sent as the examinationId query parameter of a GET, with no
     * paper id.
     */
    suspend fun getUserAnswerOnPart(examinationId: String): UserAnswerDTO? =
        safeApiCall { api.getUserAnswerOnPart(examinationId) }.orNull()
}
