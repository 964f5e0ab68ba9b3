package com.iflytek.clst.component_aicourse.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.iflytek.clst.question.ResourceReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.component_aicourse.api.AICourseApiEntity
import com.iflytek.clst.component_aicourse.api.AICourseLessonDetail
import com.iflytek.clst.component_aicourse.api.AICourseLessonList
import com.iflytek.clst.component_aicourse.api.AICourseRepository
import com.iflytek.clst.component_aicourse.api.AICourseTabList
import com.iflytek.library_business.net.KResult

/** View model of the AI course pages: tabs, the courses of a tab, the lessons of a course, a lesson's detail. */
class AICourseViewModel : ViewModel() {
    private val repo = AICourseRepository.instance

    fun fetchTabListData(): LiveData<KResult<AICourseTabList>> = liveData { emit(repo.fetchTabList()) }

    fun fetchCurrentTabCourseListData(tabId: Int): LiveData<KResult<AICourseApiEntity>> =
        liveData { emit(repo.fetchCourseList(tabId)) }

    fun fetchCourseLessonListData(courseId: Int): LiveData<KResult<AICourseLessonList>> =
        liveData { emit(repo.fetchLessonList(courseId)) }

    fun fetchLessonDetailData(lessonId: Int): LiveData<KResult<AICourseLessonDetail>> =
        liveData { emit(repo.fetchLessonDetail(lessonId)) }

    /** The grammar points of the lesson being played (from its caption package). */
    val grammarPointData = MutableLiveData<GrammarPointState>()

    /**
     * Reads the grammar points of the caption package unpacked under [resourceCode] ("/grammar"
     * module, its index.json). A lesson without a package has none; an unreadable package fails.
     */
    fun loadGrammarPoints(resourceCode: String) {
        viewModelScope.launch {
            grammarPointData.value = GrammarPointState(withContext(Dispatchers.IO) {
                if (resourceCode.isBlank()) return@withContext GrammarPointData()
                runCatching {
                    val index = File(ResourceReader.getResDir("/grammar", resourceCode), "index.json")
                    Gson().fromJson(index.readText(), GrammarPointData::class.java)
                }.getOrNull()
            })
        }
    }
}

/** One grammar point of a lesson: its title and explanation. */
data class GrammarPoint(val title: String = "", val content: String = "")

/** The grammar points of a lesson's caption package. */
data class GrammarPointData(val grammarPointList: List<GrammarPoint> = emptyList())

/** The grammar points as loaded: [success] is null when the package could not be read. */
data class GrammarPointState(val success: GrammarPointData?)
