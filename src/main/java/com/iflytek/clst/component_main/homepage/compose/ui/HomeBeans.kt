package com.iflytek.clst.component_main.homepage.compose.ui

import android.content.Context
import com.iflytek.clst.component_main.R
import com.iflytek.library_business.entity.ResourceStatusTypes
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One item of the todo centre (api/home/todo_list). type: 1 homework, 2 live lesson,
 * 3 class exercise (leftTime seconds of its countdown), 4 mock exam set by a teacher.
 */
data class TodoBean(
    val type: Int = 1,
    val title: String? = null,
    val assignmentName: String? = null,
    val teacherName: String? = null,
    val classTime: String? = null,
    val closingTime: String? = null,
    val examTime: String? = null,
    val leftTime: Int = 0,
    val totalNum: Int = 0,
    val homeworkId: Int = 0,
    val assignRecordId: String? = null,
    val exerciseId: String? = null,
    val liveUrl: String? = null,
    val paper: PaperBean? = null,
) {
    fun isMockExamType(): Boolean = type == 4

    fun getTypeStr(context: Context): String = context.getString(
        when (type) {
            1 -> R.string.home_todo_type_homework
            2 -> R.string.home_todo_type_live
            3 -> R.string.home_todo_type_exercise
            else -> R.string.home_todo_type_exam
        }
    )

    /** The exam's time without seconds ("yyyy-MM-dd HH:mm"); unreadable times are shown as sent. */
    fun toExamTimeStr(): String {
        val time = examTime ?: return ""
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.ROOT).parse(time) ?: return time
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(date)
        } catch (e: Exception) {
            time
        }
    }

    /** A mock-exam todo opens its paper; other types have none. */
    fun toExamPaperBean(): PaperBean? = if (isMockExamType()) paper else null
}

data class TodoResp(
    val todoList: List<TodoBean> = emptyList(),
)

/**
 * A mock-exam paper (api/home/papers). scoreTotal is the user's best score (0 before a try),
 * timeFull the duration in minutes, emulatePaperStatus > 0 while an attempt is open,
 * resource_status 1 = needs VIP.
 */
data class PaperBean(
    val paperId: String = "",
    val name: String = "",
    val nameInLang: String = "",
    val seq: Int = 0,
    val level: Int = 0,
    val level_seq: Int? = null,
    val levelName: String = "",
    val score: Float = 0f,
    val scoreTotal: Float = 0f,
    val scoreFull: Int = 0,
    val timeFull: String = "0",
    val question_total: Int = 0,
    val status: Int = 0,
    val emulatePaperStatus: Int? = null,
    val resource_status: Int = 0,
    val isOnlineExam: Boolean = false,
    val examinationId: String = "",
    val assignmentId: String = "",
    val resourceUrl: String = "",
    val version: String = "",
    val type: Int = 0,
) {
    fun isVipResource(): Boolean = resource_status == 1
    val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resource_status)
}

data class PaperResponse(
    val paperList: List<PaperBean>? = null,
)

/** One AI grammar lesson of the suggested course (api/home/ai_course). */
data class LessonBean(
    val lesson_id: Int = 0,
    val lesson_num: Int = 0,
    val lesson_title: String = "",
    val unlocked: Int = 0,
    val is_vip: Int = 0,
    val lesson_stars: Int = 0,
    val course_id: Int = 0,
    val lesson_introduction: String = "",
    val lesson_status: Int = 0,
    val resource_status: Int = 0,
    val is_unanswered_exercise: Boolean = false,
    val ph_picture_url: String = "",
    val pc_picture_url: String = "",
    val pad_picture_url: String = "",
    val last_stars: Int = 0,
    val lesson_completed: Boolean = false,
    /** Learned: the lesson has been finished at least once. */
    val learned: Boolean = false,
    /** The lesson the user opened last. */
    val isLastView: Boolean = false,
) {
    fun isVipResource(): Boolean = is_vip == 1
    val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(if (is_vip == 1) 1 else resource_status)
}

/** The suggested AI grammar course: progress 0..1 and its next lessons. */
data class AiCourseBean(
    val progress: Float = 0f,
    val lessons: List<LessonBean> = emptyList(),
    /** Share of the course's lessons finished (0..1). */
    val completionRate: Float = progress,
) {
    constructor(lessonBean: List<LessonBean>) : this(lessons = lessonBean)
}

/**
 * A score card of the home ("first" is the fixed leading card). title is the server's name for
 * the card; cards without one use the name of their type.
 */
data class ScoreCardBean(
    val type: String = "",
    val title: String? = null,
    val name: String = "",
    val iconResId: Int = R.drawable.home_card_default,
) {
    fun getTitle(context: Context): String = title ?: name.ifEmpty { context.getString(R.string.home_card_default_title) }
}
