/*
 * Backs the HSK list screen with Compose state: a row of skill entries and the paper list for the
 * stored mock level. refresh() runs at construction and on demand; it reads the level from
 * AppSettings, fetches the skill types from the server and turns them into entries through
 * easyLearnDataMap, then loads the papers. startExam() turns a chosen paper into QuestionParams
 * and hands it to ExaminationHelper. The level that refresh() stores in mockLevelTypes is the
 * default level startExam() uses.
 */
package com.iflytek.clst.hsk.exam.list

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.hsk.MockRepository
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.clst.hsk.exam.hsk.HSKLogEvent
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.clst.question.examination.MarkStatusTypes
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.RouterKt.push
import com.iflytek.ksf.component.RouterKt.pushFlutter
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.library_business.R
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.api.EasyLearnListResult
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.isVip
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.success
import com.therouter.TheRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * HSK 列表页：技能入口与当前模拟等级的试卷列表。
 */
class AiHskListViewModel  : ViewModel(), Vue.StateVisitor {

    /**
     * Used only by refresh() to fetch the server's list of skill types.
     */
    private val commonRepo = CommonBusRepository()

    /**
     * Keys are the type strings the server returns in hskHomeTypeList. The items are built once
     * with the view model, so their names are resolved from string resources at that moment.
     */
    private val easyLearnDataMap: Map<String, SkillItem> = mapOf(
        "hskk" to SkillItem(
            imgRes = R.drawable.easy_hskk,
            name = getString(R.string.home_easy_practice_spoken),
            onClick = {
                Analysis.logEvent2("home_hsk_hskk_click")
                if (isVip()) {
                    // Only this entry checks isVip(). Users without VIP are sent to the VIP access
                    // route instead.
                    pushFlutter("/hskk_select_list")
                } else {
                    localFlavor.route.openAccessVip()
                }
            },
            requireVip = true
        ),
        "hsk:ls" to SkillItem(
            imgRes = R.drawable.easy_ting_li,
            name = getString(R.string.hsk_listen_name),
            onClick = {
                Analysis.logEvent2("home_hsk_lister_click")
                viewModelScope.launch(Dispatchers.IO) {
                    // All three skill entries use this route and differ only in the
                    // Special_train_type extra: "listen", "read" or "write".
                    push("/skill_up_b/special_train_list") {
                        putString("Special_train_type", "listen")
                    }
                }
            }
        ),
        "hsk:rd" to SkillItem(
            imgRes = R.drawable.easy_yue_du,
            name = getString(R.string.ko_specialized_exercises_reading),
            onClick = {
                Analysis.logEvent2("home_hsk_read_click")
                viewModelScope.launch(Dispatchers.IO) {
                    push("/skill_up_b/special_train_list") {
                        putString("Special_train_type", "read")
                    }
                }
            }
        ),
        "hsk:wr" to SkillItem(
            imgRes = R.drawable.easy_xie_zuo,
            name = getString(R.string.ko_writing),
            onClick = {
                Analysis.logEvent2("home_hsk_write_click")
                viewModelScope.launch(Dispatchers.IO) {
                    push("/skill_up_b/special_train_list") {
                        putString("Special_train_type", "write")
                    }
                }
            }
        )
    )

    /**
     * Each state has a private setter, so only refresh() can change what the screen shows.
     */
    var isLoading by mutableStateOf(false)
        private set
    var hskLevel by mutableStateOf(AppSettings.mock_level_name)
        private set
    var skillList by mutableStateOf<List<SkillItem>>(emptyList())
        private set
    var paperList by mutableStateOf<List<PaperEntity>>(emptyList())
        private set

    /**
     * The stored level, read again by refresh(); startExam without levelTypeName uses it.
     */
    private val mockLevelTypes = Vue.state(MockLevelTypes.from(AppSettings.mock_level_name))

    init {
        // Loading starts as soon as the view model is created, so the screen needs no separate
        // call to start it.
        refresh()
    }

    /**
     * The steps run one after another in a single coroutine. isLoading turns false only after both
     * the skills and the papers are set.
     */
    fun refresh() {
        viewModelScope.launch {
            isLoading = true
            hskLevel = AppSettings.mock_level_name
            // This keeps startExam's default level in step with the level just read from
            // AppSettings.
            mockLevelTypes.setStateValue(MockLevelTypes.from(hskLevel))

            // If the fetch does not succeed, this stays null and skillList becomes empty.
            var easyLearnListResult: EasyLearnListResult? = null
            commonRepo.fetchEasyLearnResult().success {
                easyLearnListResult = it
            }

            // The order follows the server list, and unknown types are dropped. For example,
            // ["hsk:ls", "x", "hskk"] gives the listening entry, then the spoken entry.
            skillList = easyLearnListResult
                ?.hskHomeTypeList
                ?.mapNotNull { easyLearnDataMap[it.type] }
                .orEmpty()

            paperList = loadHskPageList()
            isLoading = false
        }
    }

    /**
     * 加载当前模拟等级的试卷列表；未设置等级或出错时返回空列表。
     */
    private suspend fun loadHskPageList():List<PaperEntity> {
        // Any exception, including a missing IUserService provider, ends in an empty list.
        return try {
            val userService = TheRouter.get(IUserService::class.java)
                ?: error("Not Find Provider")
            // The user info call is awaited before any paper request is made.
            userService.getUserInfo()
            // A blank level id means no level is set, so no request is sent.
            if (AppSettings.mock_level_id.isBlank()) return emptyList()
            val mockLevelId = AppSettings.mock_level_id
            MockRepository.getPagerList(mockLevelId).paperList
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * currentLogic and levelTypeName override the defaults: MockSimulate and the level stored by
     * refresh().
     */
    fun startExam(
        lifecycleOwner: LifecycleOwner,
        item: PaperEntity,
        currentLogic: LogicTypes? = null,
        levelTypeName: String? = null
    ) {
        Analysis.logEvent2("home_hsk_mock_click")
        val questionHelper = ExaminationHelper(lifecycleOwner)

        // A paper that is Correcting or Done is logged as viewing a report. Any other status is
        // logged as going to answer.
        val paperStatus = ExaminationHelper.PaperStatusTypes.from(item.emulatePaperStatus)
        HSKLogEvent.postEventMockExamClick(
            paperId = item.paperId.toString(),
            examClickAction = if (paperStatus == ExaminationHelper.PaperStatusTypes.Correcting ||
                paperStatus == ExaminationHelper.PaperStatusTypes.Done
            ) "查看报告"
            else "去作答"
        )

        // If levelTypeName is null, the level comes from mockLevelTypes, which refresh() last set.
        val mockType = MockLevelTypes.from(levelTypeName ?: mockLevelTypes.value.type)
        val emulateType = mockType.mockType
        val logic = (currentLogic?.type ?: LogicTypes.MockSimulate.type)
        // Null resourceUrl and nameInLang become empty strings. A version string that is not a
        // whole number, such as "v3", gives resourceVersion 0, while "3" gives 3. The completion
        // callback does nothing.
        questionHelper.startExamination(
            QuestionParams(
                logicType = logic,
                sceneType = SceneTypes.UnKnow.type,
                mockLevelType = mockType.type,
                paperId = item.paperId.toString(),
                examinationId = item.examination_id,
                assignmentId = item.assignmentId,
                endTime = item.timeFull,
                emulateType = emulateType.type,
                emulatePaperStatus = item.emulatePaperStatus.toString(),
                paperTitle = item.nameInLang.orEmpty(),
                isAiHsk = true,
                isNewMock = true,
                resourceUrl = item.resourceUrl ?: "",
                resourceVersion = item.version.toIntOrNull() ?: 0,
                markStatus = MarkStatusTypes.None.type,
            )
        ) { }

    }

}
