/*
 * Declares the cloud classroom's Retrofit calls as suspend functions that each return the server's
 * BaseResponse envelope; KoMainRepository gets the service through RetrofitManager and wraps each
 * call except the raw finished-homework page in safeApiCall.
 */
package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_ko.entity.ClassPracticeItem
import com.iflytek.clst.component_ko.entity.ClassPracticePage
import com.iflytek.clst.component_ko.entity.ExerciseInfo
import com.iflytek.clst.component_ko.entity.FinishedHomeworkResp
import com.iflytek.clst.component_ko.entity.HomeworkBean
import com.iflytek.clst.component_ko.entity.HwPreviewListApiEntity
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Cloud classroom endpoints: homework to do / all, class practice lists and a practice's package. */
interface KoClassroomApi {
    /**
     * all is an integer flag, not a boolean: the repository sends 0 for homework still to do and 1
     * for every homework.
     */
    @GET("v1/homework/tasks")
    suspend fun homeworkTasks(@Query("all") all: Int): BaseResponse<HwPreviewListApiEntity>

    @GET("v1/homework/unfinishedList")
    suspend fun unfinishedHomework(): BaseResponse<List<HomeworkBean>>

    /**
     * page and size go to the server unchanged; the repository's raw variant fixes size at 20.
     */
    @GET("v1/homework/finishedList")
    suspend fun finishedHomework(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<FinishedHomeworkResp>

    @GET("v1/classPractice/inProcess")
    suspend fun classPracticeInProcess(): BaseResponse<List<ClassPracticeItem>>

    @GET("v1/classPractice/list")
    suspend fun classPracticeList(@Query("page") page: Int, @Query("status") status: String, @Query("size") size: Int): BaseResponse<ClassPracticePage>

    @GET("v1/classPractice/exerciseInfo")
    suspend fun exerciseInfo(@Query("record_id") recordId: String): BaseResponse<ExerciseInfo>
}
