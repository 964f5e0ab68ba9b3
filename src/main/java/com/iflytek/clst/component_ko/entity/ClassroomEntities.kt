package com.iflytek.clst.component_ko.entity

/** One homework of the cloud classroom list. is_finished: 0 to do, 1 submitted, 2 corrected, 3 being corrected. */
data class HwPreviewTask(
    val homework_id: Int = 0,
    val homework_title: String = "",
    val send_source: String = "",
    val publish_at: String = "",
    val closing_at: String = "",
    val is_finished: Int = 0,
    val is_expired: Int = 0,
    val complete_count: Int = 0,
    val total_score: Int = 0,
    /** 1 quiz, 2 task, 3 HSK mock. */
    val homeworkType: Int = 1,
)

data class HwPreviewListApiEntity(val tasks: List<HwPreviewTask> = emptyList())

/** A homework row as the classroom pages show it. */
data class HomeworkItemEntity(
    val homeworkId: Int,
    val homeworkName: String,
    val teacherName: String,
    val openTime: String,
    val closeTime: String,
    val notSubmitted: Boolean,
    val submitted: Boolean,
    val expired: Boolean,
    val finishedCount: Int,
    val totalScore: Int,
    val homeworkType: Int,
    val homeworkStatus: Int,
) {
    val finished: Boolean get() = submitted
}

/** One class practice. status 1: answered (its report can be opened). deadline_at "yyyy-MM-dd HH:mm:ss". */
data class ClassPracticeItem(
    val record_id: String = "",
    val exercise_id: String = "",
    val title: String = "",
    val teacher_name: String = "",
    val status: Int = 0,
    val deadline_at: String = "",
    val remainTimeSecs: Int = 0,
)

data class ClassPracticePage(val total: Int = 0, val rows: List<ClassPracticeItem> = emptyList())

/** The resource package of a class practice record; remain_time in seconds. */
data class ExerciseInfo(val id: String = "", val title: String = "", val zip_url: String = "", val remain_time: Int = 0)

/** A homework of the Korean homework tab. isFinished: 0 to do, 1 scored, other: being corrected; homeworkType "1" quiz, "2" task, "4" computer exam, "5" AI exercises (totalScore sums its topics), "6" writing, else HSK mock. */
data class HomeworkBean(
    val homeworkId: Int = 0,
    val homeworkTitle: String = "",
    val isFinished: Int = 0,
    val totalScore: Int = 0,
    val homeworkType: String = "",
    val topicCount: Int = 0,
    val closingAt: String = "",
    val teacherName: String = "",
)

/** A page of the finished homework; total: all finished homework. */
data class FinishedHomeworkResp(val list: List<HomeworkBean> = emptyList(), val total: Int = 0)
