package com.iflytek.clst.component_ko.main

import com.iflytek.clst.component_ko.entity.LiveMainListStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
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

    /** Downloads the level test paper the compose mine page opens. */
    val resourceManager by lazy { com.iflytek.clst.question.ResourceDownloader() }

    private val _hskLevelAbilities = MutableLiveData<KResult<com.iflytek.clst.component_ko.entity.HskLevelAbilities>>()
    /** The compose mine page's ability histogram. */
    val hskLevelAbilities: LiveData<KResult<com.iflytek.clst.component_ko.entity.HskLevelAbilities>> = _hskLevelAbilities

    fun fetchHskLevelAbilities() {
        viewModelScope.launch { _hskLevelAbilities.value = repository.fetchHskLevelAbilities() }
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

    // live classes
    /** The class whose detail fetchLivingDetail loads. */
    var liveClassId: Int = 0

    fun fetchLivingClassList(id: Int): LiveData<LiveMainListStatus> = liveData { KoViewModelLiveClassListBlock(this@KoViewModel, id).invoke(this) }

    fun fetchLivingDetail(msgId: Int): LiveData<LiveMainListStatus> = liveData { KoViewModelLiveDetailBlock(this@KoViewModel, msgId).invoke(this) }

    // cloud classroom homework
    val unFinishedHwList = MutableLiveData<KResult<com.iflytek.clst.component_ko.entity.HwPreviewListApiEntity>>()
    val allHwList = MutableLiveData<KResult<com.iflytek.clst.component_ko.entity.HwPreviewListApiEntity>>()

    /** Loads the homework still to do, or every homework when [all]. */
    fun updateHomeworkData(all: Boolean = false) {
        viewModelScope.launch {
            if (all) allHwList.value = repository.getAllHomeworkList() else unFinishedHwList.value = repository.getUnfinishedHomeworkTasks()
        }
    }

    // textbook tab
    private val textbookRepository get() = com.iflytek.clst.component_textbook.normal.common.TbCommonRepository.getInstance()

    private val _textbookData = MutableLiveData<com.iflytek.clst.component_textbook.normal.api.TextbookHomeMergedData>()
    /** The current book and its sections; success false when the current book could not be read. */
    val textbookData: LiveData<com.iflytek.clst.component_textbook.normal.api.TextbookHomeMergedData> = _textbookData

    fun loadTextbookInfo() {
        viewModelScope.launch { _textbookData.value = fetchTextbookHome() }
    }

    private suspend fun fetchTextbookHome(): com.iflytek.clst.component_textbook.normal.api.TextbookHomeMergedData {
        val current = textbookRepository.fetchCurrentTextbook()
        if (current !is KResult.Success) return com.iflytek.clst.component_textbook.normal.api.TextbookHomeMergedData(false)
        val units = if (current.data.book_id == 0) null else textbookRepository.fetchCurrentTextbookList(current.data.book_id)
        return com.iflytek.clst.component_textbook.normal.api.TextbookHomeMergedData(true, current.data, if (units is KResult.Success) units.data else null)
    }

    /** The mountain textbook tab (KoTextbookFragment3): the book, its units and their groups on the mountain. */
    var bookName by androidx.compose.runtime.mutableStateOf("")
        private set
    var bookDesc by androidx.compose.runtime.mutableStateOf("")
        private set
    var courseUnitList by androidx.compose.runtime.mutableStateOf(listOf<IndexCourseUnitItemEntity>())
        private set
    var textbookSectionList by androidx.compose.runtime.mutableStateOf(listOf<MountainTextbookSectionData>())
        private set
    private var loadingData by androidx.compose.runtime.mutableStateOf(false)
    private var bookId by androidx.compose.runtime.mutableStateOf(0)

    /** Units with chapters open their sub-catalogue (multi_level_chapter 2). */
    var mHasSubCatalog = false
        private set

    /** The unit opened last; "next class" opens the one after it. */
    var curIndex = 0
        private set

    fun setCurIndex(index: Int) {
        curIndex = index
    }

    fun isLoadingData(): Boolean = loadingData

    fun isNoBook(): Boolean = bookId == 0

    /**
     * Loads the book and its units: the first two units stand on the first strip of the mountain,
     * the rest three to a strip, the last strip with the summit.
     */
    fun loadTextbookData() {
        if (loadingData) return
        loadingData = true
        viewModelScope.launch {
            val home = fetchTextbookHome()
            val info = home.info
            if (home.success && info != null) {
                bookId = info.book_id
                bookName = info.book_name
                bookDesc = info.desc ?: ""
                val rows = home.unit?.section_rows.orEmpty()
                mHasSubCatalog = home.unit?.multi_level_chapter == 2
                val units = rows.mapIndexed { i, r ->
                    IndexCourseUnitItemEntity(i, IndexCourseUnitItemEntity.Unit(r.section_id, r.section_name,
                        r.completed_percent, r.resource_status, r.section_id == info.section_id))
                }
                val groups = mutableListOf<MountainTextbookSectionData>()
                if (units.isNotEmpty()) groups.add(MountainTextbookSectionData(units.take(2), isPart2 = true))
                val rest = units.drop(2).chunked(3)
                rest.forEachIndexed { i, g ->
                    groups.add(if (i == rest.lastIndex) MountainTextbookSectionData(g, isPart4 = true) else MountainTextbookSectionData(g, isPart3 = true))
                }
                courseUnitList = units
                textbookSectionList = groups
            }
            loadingData = false
        }
    }

    /** Opens the unit at [index] (its contents, or its sub-catalogue); out of range does nothing. */
    fun openTextBook(index: Int) {
        val unit = courseUnitList.getOrNull(index) ?: return
        com.iflytek.library_business.entity.ResourceStatusTypes.from(unit.data.resource_status).onResourceClicked {
            KoViewModelOpenTextBookAction(this, index, unit, courseUnitList.size).invoke()
        }
    }

    /** Every book by publisher, fetched when first observed. */
    val allBooks = liveData { emit(textbookRepository.fetchAllTextbooks()) }

    /** The book the user picks; each pick asks the server to make it the current one. */
    val textbookId = MutableLiveData<Int>()
    val selectBookResult: LiveData<KResult<String>> = textbookId.switchMap { id ->
        liveData {
            emit(when (val r = textbookRepository.selectTextbook(id)) {
                is KResult.Success -> KResult.Success(id.toString())
                is KResult.Error -> r
            })
        }
    }

    private val _avatarResult = MutableLiveData<KResult<com.iflytek.clst.component_main.api.AvatarApiEntity>>()
    val avatarResult: LiveData<KResult<com.iflytek.clst.component_main.api.AvatarApiEntity>> = _avatarResult

    /** Uploads the picked picture as the user's avatar (the settings page's avatar row). */
    fun uploadAvatar(path: String) {
        viewModelScope.launch { _avatarResult.value = com.iflytek.clst.component_main.main.MainRepository.getInstance().uploadAvatar(path) }
    }

    /** Where the user's exported personal information can be downloaded, loaded from the server when first observed. */
    val userInfoFileData: LiveData<com.iflytek.clst.component_ko.entity.UserInfoFileEntity?> = liveData {
        emit((repository.fetchUserInfoFile() as? KResult.Success)?.data)
    }
}
