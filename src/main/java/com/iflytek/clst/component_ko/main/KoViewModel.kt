package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_ko.entity.LiveMainListStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_ko.entity.AICourseApiEntity
import com.iflytek.clst.component_ko.entity.DailyQuestionEntity
import com.iflytek.clst.component_ko.entity.EvaluateAddressEntity
import com.iflytek.clst.component_ko.entity.FuncAuthorizeData
import com.iflytek.clst.component_ko.entity.HomeAICourseEntity
import com.iflytek.clst.component_ko.entity.LessonDetailEntity
import com.iflytek.clst.component_ko.entity.SuWordStudyPlanEntity
import com.iflytek.clst.component_aicourse.api.GrammarResource
import com.iflytek.clst.component_aicourse.utils.getGrammarResourceCode
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.component_ko.entity.PushMsgNumData
import com.iflytek.clst.component_ko.entity.StudyReportUserEntity
import com.iflytek.clst.component_ko.entity.WizardPostBody
import com.iflytek.clst.component_ko.entity.WizardStatus
import com.iflytek.component_level.common.LevelCommonRepository
import com.iflytek.library_business.entity.LevelApiUserInfo
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.SharedPreferenceStorage
import kotlinx.coroutines.launch

/**
 * View model of the Korean main screen and its tabs (home, textbook, cloud classroom, mine) and
 * of the level test intro. Each fetch posts its result on its LiveData.
 */
class KoViewModel : ViewModel() {

    internal val repository = KoMainRepository()
    private val levelRepository = LevelCommonRepository.instance

    private val _wizardResult = MutableLiveData<KResult<Boolean>>()
    val wizardResult: LiveData<KResult<Boolean>> = _wizardResult

    private val _evaluateAddress = MutableLiveData<KResult<EvaluateAddressEntity>>()
    val evaluateAddress: LiveData<KResult<EvaluateAddressEntity>> = _evaluateAddress

    private val _userLevelInfo = MutableLiveData<KResult<LevelApiUserInfo>>()
    val userLevelInfo: LiveData<KResult<LevelApiUserInfo>> = _userLevelInfo

    private val _levelTestData = MutableLiveData<KResult<LevelPaperApiEntity>>()
    val levelTestData: LiveData<KResult<LevelPaperApiEntity>> = _levelTestData

    private val _levelDefaultResult = MutableLiveData<KResult<LevelApiUserInfo>>()
    val levelDefaultResult: LiveData<KResult<LevelApiUserInfo>> = _levelDefaultResult

    private val _baseInfo = MutableLiveData<KResult<StudyReportUserEntity>>()
    val baseInfo: LiveData<KResult<StudyReportUserEntity>> = _baseInfo

    private val _unReadMsgNum = MutableLiveData<KResult<PushMsgNumData>>()
    val unReadMsgNum: LiveData<KResult<PushMsgNumData>> = _unReadMsgNum

    /** Whether the user has been through the newcomer wizard; fetched when first observed. */
    val wizardInfo: LiveData<KResult<WizardStatus>> = liveData { emit(repository.fetchWizardInfo()) }

    /** Uploads the wizard answers kept on the device; once accepted they are cleared. */
    fun uploadWizardQuestion(body: WizardPostBody) {
        viewModelScope.launch {
            val result = repository.uploadWizard(body)
            if (result is KResult.Success) SharedPreferenceStorage.wizardData = ""
            _wizardResult.value = result
        }
    }

    fun fetchEvaluateAddress() {
        viewModelScope.launch { _evaluateAddress.value = repository.fetchEvaluateAddress() }
    }

    fun fetchUserLevelInfo() {
        viewModelScope.launch { _userLevelInfo.value = levelRepository.fetchUserLevelInfo() }
    }

    /** The level test paper the user takes next. */
    fun fetchTestPaperInfo() {
        viewModelScope.launch { _levelTestData.value = levelRepository.fetchTestPaperInfo() }
    }

    /** Skips the level test: the user keeps the default level. */
    fun setLevelTestDefaultLevel() {
        viewModelScope.launch {
            val result = levelRepository.setDefaultLevel()
            _levelDefaultResult.value = result
            if (result is KResult.Success) _userLevelInfo.value = result
        }
    }

    /** The mine page's data: study totals, unread messages and the level. */
    fun fetchBaseInfo() {
        viewModelScope.launch {
            _baseInfo.value = repository.fetchStudyReportUser()
            _unReadMsgNum.value = repository.fetchUnreadMsgNum()
            _userLevelInfo.value = levelRepository.fetchUserLevelInfo()
        }
    }

    // home tabs

    internal val _aiCourseData = MutableLiveData<KResult<HomeAICourseEntity>>()
    /** The AI course of the home tab last loaded, with its lessons. */
    val aiCourseData: LiveData<KResult<HomeAICourseEntity>> = _aiCourseData

    /** The daily questions of the conversation tab. */
    val dailyData = MutableLiveData<List<DailyQuestionEntity>>()

    private val _authorizeData = MutableLiveData<KResult<FuncAuthorizeData>>()
    val authorizeData: LiveData<KResult<FuncAuthorizeData>> = _authorizeData

    /** The HSK mock papers of every level. */
    val paperList = MutableLiveData<List<PaperEntity>>()

    /** The user's word study plans. */
    val wordStudyPlanList = MutableLiveData<List<SuWordStudyPlanEntity>>()

    /** Loads the first AI course of the tab and its lessons; a tab without a course is an error. */
    fun loadAICourseData(tabId: Int) {
        viewModelScope.launch {
            when (val courses = repository.fetchTabCourses(tabId)) {
                is KResult.Success -> {
                    val course: AICourseApiEntity.Course? = courses.data.items.firstOrNull()
                    if (course == null) {
                        _aiCourseData.value = KResult.Error(KResult.ERROR_SERVER, "no course")
                        return@launch
                    }
                    when (val lessons = repository.fetchLessonList(course.course_id)) {
                        is KResult.Success -> KoViewModelLoadAICourseLessons(course, this@KoViewModel)(lessons.data)
                        is KResult.Error -> _aiCourseData.value = lessons
                    }
                }
                is KResult.Error -> _aiCourseData.value = courses
            }
        }
    }

    /** A lesson's video and grammar caption package. */
    fun fetchLessonDetailData(lessonId: Int): LiveData<KResult<LessonDetailEntity>> = liveData {
        when (val result = repository.fetchLessonDetail(lessonId)) {
            is KResult.Success -> {
                val d = result.data
                val url = d.video_part.grammar_caption_url
                emit(KResult.Success(LessonDetailEntity(d.lesson_title, d.video_part.video_url,
                    GrammarResource(url, getGrammarResourceCode(url), 0))))
            }
            is KResult.Error -> emit(result)
        }
    }

    /** The functions the user may use (pinyin learning types). */
    fun loadAuthorizeData() {
        viewModelScope.launch { _authorizeData.value = repository.fetchAuthorizeData() }
    }

    /** The HSK mock papers and the word study plans shown on the level tabs. */
    fun loadHskTabData() {
        viewModelScope.launch {
            ExamRepository().getExamList(MockTypes.HSK.serverType)?.let { paperList.value = it.paperList }
            (repository.fetchWordStudyPlans() as? KResult.Success)?.let { wordStudyPlanList.value = it.data.items }
        }
    }

    // live classes (textbook helper, issue 8)
    /** The class whose detail fetchLivingDetail loads. */
    var liveClassId: Int = 0

    fun fetchLivingClassList(id: Int): LiveData<LiveMainListStatus> = liveData { KoViewModelLiveClassListBlock(this@KoViewModel, id).invoke(this) }

    fun fetchLivingDetail(msgId: Int): LiveData<LiveMainListStatus> = liveData { KoViewModelLiveDetailBlock(this@KoViewModel, msgId).invoke(this) }
}
