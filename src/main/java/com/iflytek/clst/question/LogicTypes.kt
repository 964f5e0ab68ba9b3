package com.iflytek.clst.question

import androidx.annotation.StringRes

/**
 * Which business flow an answer screen runs for. [type] is the value carried in
 * [QuestionParams.logicType]. [simulate] marks timed mock exams (no free paging, no hints);
 * [scrollable] lets the pager be swiped by hand.
 */
enum class LogicTypes(val type: String, val simulate: Boolean = false, val scrollable: Boolean = true) {
    Unknown(""),
    Practice("practice"),
    TextBook("textbook"),
    HomeWork("homework"),
    ClassRoomExercise("classroom_exercise"),
    LevelTest("level_test", scrollable = false),
    SpecialTrain("special_train"),
    SmartRecommend("smart_recommend"),
    AICoursePractice("ai_course_practice"),
    AICourseTesting("ai_course_testing", scrollable = false),
    AICourseRecommend("ai_course_recommend"),
    MockSimulate("mock_simulate", simulate = true, scrollable = false),
    MockPractice("mock_practice"),
    MockSpecialTrain("mock_special_train"),
    MockHomework("mock_homework", simulate = true, scrollable = false),
    MockTeacherSimulate("mock_teacher_simulate", simulate = true, scrollable = false),
    MockTeacherSimulateOnline("mock_teacher_simulate_online", simulate = true, scrollable = false);

    /** Any HSK/HSKK/YCT mock flow (simulated exam, part practice, teacher-set exam). */
    @get:JvmName("isMockTestingValue")
    val isMockTesting: Boolean
        get() = simulate || this == MockPractice || this == MockSpecialTrain

    fun isMockTesting(): Boolean = isMockTesting

    /** The tests (placement, AI course diagnostic) and special training let the user skip a question he cannot answer. */
    val skipable: Boolean
        get() = this == LevelTest || this == AICourseTesting || this == SpecialTrain

    /** The practices and special training show right / wrong (with its sound) as soon as a question is answered. */
    val feedback: Boolean
        get() = this == Practice || this == AICoursePractice || this == AICourseRecommend || this == SmartRecommend || this == SpecialTrain

    /** The flow's part of the answer-log and analysis paths (textbook report). */
    val urlPath: String get() = type
    val recommendType: String get() = type

    /** Answer screen that QuestionRouter opens for this flow ("" when it has its own entry). */
    val route: String
        get() = when {
            isMockTesting -> "/hsk_a/exam"
            this == SmartRecommend -> "/question_a/recommend_answer"
            else -> ""
        }

    companion object {
        fun from(type: String?): LogicTypes = values().firstOrNull { it.type == type } ?: Unknown
    }
}

/** What the screen does with the questions: answer them, look back at them, or show the report. */
enum class SceneTypes(val type: String) {
    UnKnow(""),
    Answer("answer"),
    Review("review"),
    Report("report");

    /** Read-only: the user's answers are shown, not taken. */
    val review: Boolean get() = this == Review || this == Report

    /** Answers may still be changed. */
    val editable: Boolean get() = this == Answer || this == UnKnow

    companion object {
        fun from(type: String?): SceneTypes = values().firstOrNull { it.type == type } ?: UnKnow
    }
}

/** Exam family of a mock paper; [serverType] is the code the exam endpoints take. */
enum class MockTypes(val type: String, val serverType: Int) {
    HSK("HSK", 1),
    HSKK("HSKK", 2),
    YCT("YCT", 3);

    val mockType: String get() = type

    /** Whether the app offers mock papers of this family (all three are). */
    val support: Boolean get() = true

    companion object {
        fun from(type: String?): MockTypes =
            values().firstOrNull { it.type.equals(type, true) || it.serverType.toString() == type } ?: HSK

        fun from(serverType: Int): MockTypes = values().firstOrNull { it.serverType == serverType } ?: HSK
    }
}

/** Section of a paper (listening, reading, writing; spoken for HSKK). */
enum class SegmentTypes(val segmentCode: String, @StringRes val nameStringRes: Int) {
    None("", R.string.qu_segment_none),
    Listen("listen", R.string.qu_segment_listen),
    Read("read", R.string.qu_segment_read),
    Write("write", R.string.qu_segment_write),
    Spoken("spoken", R.string.qu_segment_spoken);

    companion object {
        fun from(code: String?): SegmentTypes = values().firstOrNull { it != None && it.segmentCode == code } ?: None
    }
}

/** Part of a segment; [part] is its number in the paper (1..5). */
enum class PartTypes(val part: Int, @StringRes val nameStringRes: Int) {
    None(0, R.string.qu_segment_none),
    Part1(1, R.string.qu_part_1),
    Part2(2, R.string.qu_part_2),
    Part3(3, R.string.qu_part_3),
    Part4(4, R.string.qu_part_4),
    Part5(5, R.string.qu_part_5);

    /** The part number (as [part]). */
    val type: Int get() = part

    companion object {
        fun from(part: Int?): PartTypes = values().firstOrNull { it != None && it.part == part } ?: None
        fun from(part: String?): PartTypes = from(part?.filter { it.isDigit() }?.toIntOrNull())
    }
}

/** When a question's body is drawn relative to its answer area. */
enum class RenderTypes { Default, PostEnd }

/** Kind of a resource item in a question's body or options. */
enum class ResourceTypes(val type: String) {
    Text("text"),
    Image("image"),
    Audio("audio"),
    Video("video"),
    Phonetic("phonetic"),
    Syllable("syllable"),
    Judge("judge");

    /** Pinyin-annotated text (phonetic or syllable). */
    val isPhonetic: Boolean get() = this == Phonetic || this == Syllable

    companion object {
        fun from(type: String?): ResourceTypes = values().firstOrNull { it.type == type } ?: Text
    }
}

/** How a question's answer is evaluated by speech evaluation, if at all. */
enum class EvaluateTypes { NoEvaluate, AudioEvaluate, TextEvaluate, SpokenEvaluate, ChatAudioEvaluate }

/** Progress of a speech evaluation of one question. */
enum class StateOfEvaluate { None, Doing, Done }
