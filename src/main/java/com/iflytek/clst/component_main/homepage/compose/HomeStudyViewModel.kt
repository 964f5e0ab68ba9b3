package com.iflytek.clst.component_main.homepage.compose

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.mvrx.MavericksViewModel
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.api.MainMsgApi
import com.iflytek.clst.component_main.homepage.HomepageRepository
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.EasyLearnEntity
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoBean
import com.iflytek.clst.component_main.homepage.compose.ui.ToolBean
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.push
import com.iflytek.library_business.api.HSKBean
import com.iflytek.library_business.entity.Billboard
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.universal.logger.core.Logger
import com.iflytek.library_business.utils.success
import kotlinx.coroutines.launch

/**
 * State holder of the home study dashboard (shared by the home page and the level picker through
 * the host activity). Lists come from HomeStudyRepo for the level saved in AppSettings.
 */
class HomeStudyViewModel(initialState: HomeStudyState) : MavericksViewModel<HomeStudyState>(initialState) {

    private val repo = HomeStudyRepo()
    private val easyLearn = HomeEasyLearnViewModel()

    /** PageContent3 (grid home) is the current design; PageContent is the former one. */
    var useNewHomeUI by mutableStateOf(true)
        private set
    val showSwitchToNewButton: Boolean get() = !useNewHomeUI

    private var unReadMsg by mutableStateOf(false)
    val hasUnReadMsg: Boolean get() = unReadMsg
    var easyLearnData by mutableStateOf<List<EasyLearnEntity>?>(null)
        private set
    private var mockExamSection by mutableStateOf<PaperBean?>(null)
    val mockExamSectionData: PaperBean? get() = mockExamSection

    /** Skill training entries (words, sentences, reading, dialogue, characters, pinyin). */
    val skillTools: List<ToolBean> = listOf(
        ToolBean(R.drawable.home_skill_words, getString(R.string.home_skill_words), SkillWordsClick),
        ToolBean(R.drawable.home_skill_sentence, getString(R.string.home_skill_sentence), SkillSentenceClick),
        ToolBean(R.drawable.home_skill_reading, getString(R.string.home_skill_reading), SkillReadingClick),
        ToolBean(R.drawable.home_skill_dialogue, getString(R.string.home_skill_dialogue), SkillDialogueClick),
        ToolBean(R.drawable.home_skill_characters, getString(R.string.home_skill_characters), SkillCharactersClick),
        ToolBean(R.drawable.home_skill_pinyin, getString(R.string.home_skill_pinyin), SkillPinyinClick),
    )

    fun print(msg: String) = Logger.i(TAG, msg)

    /** For the update functions of this package (setState/awaitState are protected in Mavericks). */
    fun updateState(reducer: HomeStudyState.() -> HomeStudyState) = setState(reducer)

    suspend fun currentState(): HomeStudyState = awaitState()

    fun launchUpdate(block: suspend HomeStudyViewModel.() -> Unit) {
        viewModelScope.launch { block() }
    }

    fun switchUI() {
        useNewHomeUI = !useNewHomeUI
    }

    fun setHasUnReadMsg(has: Boolean) {
        unReadMsg = has
    }

    fun setMockExamSectionData(data: PaperBean?) {
        mockExamSection = data
    }

    /** Pull to refresh: shows the spinner until every section has been reloaded. */
    fun refresh() {
        setState { copy(loading = true) }
        viewModelScope.launch {
            loadAll()
            setState { copy(loading = false) }
        }
    }

    /** Coming back to the page reloads quietly (no spinner). */
    fun refreshOnResume() {
        viewModelScope.launch {
            loadAll()
            setState { copy(loading = false) }
        }
    }

    private suspend fun loadAll() {
        setState { copy(curHskLevelName = AppSettings.mock_level_name, curHskLevelId = AppSettings.mock_level_id) }
        getHskLevelList()
        todoList()
        paperListByLevelId()
        aiCourse()
        unreadMsg()
        easyLearnData = easyLearn.loadEasyLearnData()
        setState { copy(enableTranslation = easyLearn.enableTranslation) }
        // The pinyin section is for the first level only.
        if (MockLevelTypes.from(AppSettings.mock_level_name).levelNumber == 1) getHomePyListByTypeId(awaitState().pyType)
    }

    /** The todo centre shows at most six items. */
    suspend fun todoList() {
        repo.getTodoList().success { resp -> setState(TodoListUpdate(resp)) }
    }

    /** Papers of the current level; the first one is the home's mock test card. */
    suspend fun paperListByLevelId() {
        repo.getPaperList().success { resp ->
            val first = resp.paperList?.firstOrNull()
            setState { copy(firstPaper = first) }
            setMockExamSectionData(first)
        }
    }

    private suspend fun aiCourse() {
        repo.getAiCourse().success { bean -> setState { copy(aiCourseBean = bean) } }
    }

    private suspend fun unreadMsg() {
        val result = try {
            RetrofitManager.service(MainMsgApi::class.java).unreadNum()
        } catch (e: Exception) {
            Logger.e(TAG, "unread_num failed: $e")
            return
        }
        result.data?.let { setHasUnReadMsg(it.new_msg_num > 0) }
    }

    suspend fun getHomePyListByTypeId(typeId: String) {
        repo.getPinyinList(typeId).success { list -> setState { copy(pyList = list, pyType = typeId) } }
    }

    suspend fun listBillboards(): KResult<List<Billboard>?> = repo.listBillboards()

    suspend fun postBillboardReceipt(bid: String, agree: Boolean) {
        repo.postBillboardReceipt(bid, agree)
    }

    /** The HSK levels the user can pick (level picker). */
    suspend fun getHskLevelList() {
        HomepageRepository.getHskLevelList().success { list -> setState { copy(hskLevelList = list) } }
    }

    /** Saves the picked level on the server and locally, then calls [done]. */
    fun rankHskLevelForPickLevel(bean: HSKBean, done: () -> Unit) {
        viewModelScope.launch {
            HomepageRepository.setHskLevel(bean)
            AppSettings.mock_level_name = bean.name.orEmpty()
            AppSettings.mock_level_id = bean.id.orEmpty()
            // The exam tab reads the stored level again on this message.
            BusKt.busRoute.getOrCreate(String::class.java).post(viewModelScope, "REFRESH_HOME_MOCK_LIST")
            setState { copy(curHskLevelName = bean.name.orEmpty(), curHskLevelId = bean.id.orEmpty()) }
            done()
            loadAll()
        }
    }

    /** A live lesson todo opens the lesson's address in the web page. */
    fun openLiveLesson(context: Context, bean: TodoBean) {
        push("/user_a/webview", {
            putString("url", bean.liveUrl.orEmpty())
            putString("title", bean.title.orEmpty())
        })
    }

    /**
     * A class exercise todo: the practice record's package is fetched into the exercise's folder, then the
     * exercise answer screen opens with its remaining time (nothing opens when the record is unknown).
     */
    fun openClassExerciseAsync(activity: Activity, recordId: String, exerciseId: String, title: String, leftTime: Int) {
        viewModelScope.launch {
            val info = KoMainRepository.instance.fetchExerciseInfo(recordId) as? KResult.Success ?: return@launch
            ResourceDownloader().startDownload(activity, info.data.zip_url, "/class_practice", exerciseId, 0,
                OpenClassExercise(exerciseId, title, recordId, leftTime) {})
        }
    }

    /** Mock test card: CLICK starts the paper, VIEWALL opens the level's paper list, REFRESH reloads. */
    fun onMockExamClick(action: ActionType, scope: LifecycleCoroutineScope, startExamAction: (PaperBean) -> Unit) {
        when (action) {
            is ActionType.CLICK -> (action.data as? PaperBean ?: mockExamSectionData)?.let(startExamAction)
            ActionType.VIEWALL -> push("/hsk_a/ai_hsk_list")
            ActionType.REFRESH -> scope.launch { paperListByLevelId() }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "HomeStudyViewModel"
    }
}
