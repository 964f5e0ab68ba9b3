/*
 * Handles lesson-list actions as a callback that takes the action and the item's position. A click
 * logs two analytics events and then starts the tapped lesson. It does so through the AI course
 * provider held in state. A view-all request stores the starting tab and then routes to the AI
 * course home. All other actions are ignored.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.LessonBean
import com.iflytek.ksf.component.getLogger
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.services.IAICourseProvider
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.routeTo

/**
 * scope is used only to obtain the logger.
 */
internal class LessonActionHandler(
    private val scope: ColumnScope,
    private val fragment: ComposeHomeStudyFragment,
    private val aiCourseService: MutableState<IAICourseProvider>,
) : (ActionType, Int) -> Unit {

    override fun invoke(action: ActionType, index: Int) {
        // CLICK is matched by type because it carries data, while VIEWALL is matched as a single
        // value.
        when (action) {
            is ActionType.CLICK -> {
                getLogger(scope).i("点击")
                // A click whose data is not a LessonBean ends here, before any analytics event is
                // logged.
                val lesson = action.data as? LessonBean ?: return
                Analysis.logEvent2(
                    "home_click",
                    mapOf("btn_type" to "ai_course"),
                )
                /*事件事件：AI中文课 点击*/
                Analysis.logEvent(
                    "event_click_class",
                    mapOf(
                        "module" to "AI中文课",
                        "name" to lesson.lesson_title,
                        "index" to index.toString(),
                        "id" to lesson.lesson_id.toString(),
                    ),
                )
                // A detached fragment has no activity, so the course is not started even though
                // both events were already logged.
                val activity = fragment.activity ?: return
                // The provider is read from the state at click time, so a replaced provider is
                // picked up. Part index, progress, progress text and unlock are fixed here.
                aiCourseService.value.startCourse(
                    activity = activity,
                    current_part_index = 0,
                    is_unanswered_exercise = lesson.is_unanswered_exercise,
                    lesson_id = lesson.lesson_id,
                    lesson_introduction = lesson.lesson_introduction,
                    lesson_progress = 0,
                    lesson_progress_text = "",
                    lesson_stars = lesson.lesson_stars,
                    lesson_status = lesson.lesson_status,
                    lesson_title = lesson.lesson_title,
                    lesson_unlock = 1,
                    pad_picture_url = lesson.pad_picture_url,
                    pc_picture_url = lesson.pc_picture_url,
                    ph_picture_url = lesson.ph_picture_url,
                    resource_status = lesson.resource_status,
                    course_id = lesson.course_id,
                )
            }

            ActionType.VIEWALL -> {
                getLogger(scope).i("查看全部")
                // Open the AI course home on the tab of the saved level, falling back to the first tab
                val level = runCatching { AppSettings.ai_level_id.toInt() }.getOrNull()
                // A saved level of "2" selects tab 2. A non-numeric value makes toInt throw,
                // runCatching turns that into null, and the tab becomes 0.
                SharedPreferenceStorage.acTabPosition = level ?: 0
                // The route call passes nothing itself, so the tab position must be stored before
                // it.
                routeTo("/ai_course_a/home") {}
            }

            else -> {}
        }
    }
}
