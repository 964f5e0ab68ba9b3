/*
 * Turns the three Retrofit interfaces into suspend calls that return KResult instead of throwing:
 * each method looks up its service through RetrofitManager and runs the request inside safeApiCall
 * from BaseRepository. The homework-tab methods go one step further and map the KResult into
 * SimpleResult through the private simple extension, while getFinishedHomeworkListBase skips
 * safeApiCall and hands back the raw response. No state is kept between calls.
 */
package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_ko.entity.EvaluateAddressEntity
import com.iflytek.clst.component_ko.entity.HomeworkBean
import com.iflytek.clst.component_ko.main.classroom.homework.compose.SimpleResult
import com.iflytek.clst.component_ko.entity.PushMsgNumData
import com.iflytek.clst.component_ko.entity.StudyReportUserEntity
import com.iflytek.clst.component_ko.entity.WizardPostBody
import com.iflytek.clst.component_ko.entity.WizardStatus
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager

/** Requests of the Korean main screen and its tabs. */
class KoMainRepository : BaseRepository() {

    companion object {
        /**
         * Created on first access and shared; KoViewModel builds its own with the constructor, so
         * more than one repository can exist at a time.
         */
        val instance by lazy { KoMainRepository() }

        /**
         * The property instance already compiles to a getInstance() getter, so this function is
         * renamed on the JVM to avoid a clashing signature; Java callers use instanceOf().
         */
        @JvmName("instanceOf")
        fun getInstance(): KoMainRepository = instance
    }

    /**
     * A getter, not a stored field, so RetrofitManager is asked for the service on each call.
     */
    private val api get() = RetrofitManager.service(KoApiService::class.java)

    /**
     * On Success the view model clears the wizard answers kept in SharedPreferenceStorage, so a
     * failed upload leaves them stored.
     */
    suspend fun uploadWizard(body: WizardPostBody): KResult<Boolean> = safeApiCall { api.uploadWizard(body) }

    suspend fun fetchWizardInfo(): KResult<WizardStatus> = safeApiCall { api.wizardInfo() }

    suspend fun fetchWizardData() = safeApiCall { api.wizardData() }

    suspend fun finishWizard() = safeApiCall { api.finishWizard() }

    suspend fun fetchHskLevelAbilities() = safeApiCall { api.hskLevelAbilities() }

    suspend fun fetchEvaluateAddress(): KResult<EvaluateAddressEntity> = safeApiCall { api.evaluateAddress() }

    suspend fun fetchUserInfoFile() = safeApiCall { api.userInfoFile() }

    suspend fun fetchStudyReportUser(): KResult<StudyReportUserEntity> = safeApiCall { api.studyReportUser() }

    suspend fun fetchUnreadMsgNum(): KResult<PushMsgNumData> = safeApiCall { api.unreadMsgNum() }

    suspend fun fetchTabCourses(tabId: Int) = safeApiCall { api.tabCourses(tabId) }

    suspend fun fetchLessonList(courseId: Int) = safeApiCall { api.lessonList(courseId) }

    suspend fun fetchLessonDetail(lessonId: Int) = safeApiCall { api.lessonDetail(lessonId) }

    suspend fun fetchAuthorizeData() = safeApiCall { api.funcAuthorize() }

    suspend fun fetchWordStudyPlans() = safeApiCall { api.wordStudyPlans() }

    suspend fun getLearningRecords(page: Int, size: Int) = safeApiCall { api.learningRecords(page, size) }

    suspend fun fetchReciteWordList() = safeApiCall { api.reciteWords() }

    suspend fun fetchAiChineseReciteWordList() = safeApiCall { api.aiChineseReciteWords() }

    suspend fun getWeaknessGrammars(pageNo: Int, pageSize: Int) = safeApiCall { api.weaknessGrammars(pageNo, pageSize) }

    suspend fun getWeaknessWords(pageNo: Int, pageSize: Int) = safeApiCall { api.weaknessWords(pageNo, pageSize) }

    // live classes
    private val liveApi: KoLiveApi get() = RetrofitManager.service(KoLiveApi::class.java)

    suspend fun fetchLivingClassList(id: Int) = safeApiCall { liveApi.liveClassList(id) }

    suspend fun fetchLivingDetail(msgId: Int, classId: Int) = safeApiCall { liveApi.liveClassDetail(msgId, classId) }

    // cloud classroom
    private val classroomApi: KoClassroomApi get() = RetrofitManager.service(KoClassroomApi::class.java)

    /**
     * The server's all flag is 0 here and 1 in getAllHomeworkList; both go to the same endpoint.
     */
    suspend fun getUnfinishedHomeworkTasks() = safeApiCall { classroomApi.homeworkTasks(0) }

    suspend fun getAllHomeworkList() = safeApiCall { classroomApi.homeworkTasks(1) }

    suspend fun listClassPracticeInProcess() = safeApiCall { classroomApi.classPracticeInProcess() }

    suspend fun listClassPractice(page: Int, status: String, size: Int) = safeApiCall { classroomApi.classPracticeList(page, status, size) }

    suspend fun fetchExerciseInfo(recordId: String) = safeApiCall { classroomApi.exerciseInfo(recordId) }

    // homework tab /ko_f/homework
    suspend fun getUnfinishedHomeworkList(): SimpleResult<List<HomeworkBean>> = safeApiCall { classroomApi.unfinishedHomework() }.simple { it }

    /**
     * Unwraps the page's list field, so the caller gets the same SimpleResult<List<HomeworkBean>>
     * shape as the unfinished list.
     */
    suspend fun getFinishedHomeworkList(page: Int, size: Int): SimpleResult<List<HomeworkBean>> =
        safeApiCall { classroomApi.finishedHomework(page, size) }.simple { it.list }

    /** The raw response of the page [page] (20 a page) of the finished homework. */
    suspend fun getFinishedHomeworkListBase(page: Int) = classroomApi.finishedHomework(page, 20)

    /**
     * Passes Success data through map and copies an Error's code and errorMsg into Failure; map
     * runs only on success, e.g. finishedHomework's page becomes its list.
     */
    private fun <T, R> KResult<T>.simple(map: (T) -> R): SimpleResult<R> = when (this) {
        is KResult.Success -> SimpleResult.Success(map(data))
        is KResult.Error -> SimpleResult.Failure(code, errorMsg)
    }
}
