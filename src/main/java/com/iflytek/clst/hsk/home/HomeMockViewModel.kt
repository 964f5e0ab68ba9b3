/*
 * Backs the home mock-exam screen: it loads the paper list for the saved mock level into dataSet
 * and raises emptyState when no papers come back. The "REFRESH_HOME_MOCK_LIST" bus message
 * re-reads the level and reloads that list. getPlan, getEstimatedScore and getHskPartsScore each
 * wrap one repository call in a KFuture. getTeacherPaperList only bumps refreshTime, which Compose
 * readers can observe.
 */
package com.iflytek.clst.hsk.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.hsk.HskPartScore
import com.iflytek.clst.hsk.MockRepository
import com.iflytek.clst.hsk.SuWordStudyPlanEntity
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.viewmodel.KsfViewModel
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.ksf.viewmodel.setState
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.AppSettings
import com.therouter.TheRouter
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.submit

class HomeMockViewModel : KsfViewModel() {

    val dataSet = dataSetOf()

    /**
     * Seeded from the saved level name; getPlan matches against its level number, so it must be
     * current before getPlan runs.
     */
    val mockLevelTypes = Vue.state(MockLevelTypes.from(AppSettings.mock_level_name))

    val paperListLoadState = Vue.state<Unit>()
    val estimatedScoreState = Vue.state<Int>()

    val emptyState = Vue.state(false)

    /**
     * Compose snapshot state, so any composable reading it recomposes when getTeacherPaperList
     * changes it.
     */
    var refreshTime by mutableLongStateOf(0L)
        private set

    init {
        // Only the "REFRESH_HOME_MOCK_LIST" message is handled: it re-reads the level name from
        // settings and reloads the papers. Other strings are ignored.
        BusKt.busRoute.getOrCreate(String::class.java).observe(viewModelScope) {
            when (it) {
                "REFRESH_HOME_MOCK_LIST" -> {
                    setState(mockLevelTypes) {
                        MockLevelTypes.from(AppSettings.mock_level_name)
                    }
                    getPaperList()
                }
            }
        }
    }

    suspend fun getPlan(): KFuture<SuWordStudyPlanEntity?> {
        return Vue.methodSuspend {
            // find yields the first plan with the matching level, or null when none matches.
            MockRepository.getPlanList().items.find {
                it.level == mockLevelTypes.value.getLevelNumber()
            }
        }
    }

    /**
     * Default arguments are evaluated per call, so each call reads the level id in settings at
     * that moment.
     */
    suspend fun getEstimatedScore(
        levelId: String = AppSettings.mock_level_id,
    ): KFuture<Int> = Vue.methodSuspend {
        MockRepository.getEstimatedScore(levelId)
    }

    suspend fun getHskPartsScore(
        levelId: String = AppSettings.mock_level_id,
    ): KFuture<List<HskPartScore>> = Vue.methodSuspend {
        MockRepository.getHskPartsScore(levelId)
    }

    fun getPaperList(): Vue.AsyncState<Unit> = Vue.method(viewModelScope, paperListLoadState) {

        // Without a registered IUserService provider this throws before any paper request.
        val userService = TheRouter.get(IUserService::class.java)
            ?: throw IllegalStateException("Not Find Provider")
        userService.getUserInfo()
        // A blank level id returns early, leaving emptyState and dataSet as they were.
        if (AppSettings.mock_level_id.isBlank()) {
            return@method
        }
        val dto = MockRepository.getPagerList(AppSettings.mock_level_id);
        setState(emptyState) {
            dto.paperList.isEmpty()
        }

        // Clearing first means each reload replaces the list rather than appending to it; for
        // example, three papers give five items: spacer, predication row, then the three papers.
        dataSet.submit {
            clear()
            add(HeaderSpace("").asModel())
            add(PredicationType(0, AppSettings.mock_level_name).asModel())
            addAll(dto.paperList.asModels())
        }
    }

    fun getTeacherPaperList() {
        refreshTime = System.currentTimeMillis()
    }
}
