package com.iflytek.clst.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Everything an answer / review / report screen needs to know about what it shows, passed in the
 * route bundle under "KEY_PARAM" (see QuestionRouter.getParams).
 *
 * [logicType] is a LogicTypes.type, [sceneType] a SceneTypes.type, [mockType] a MockTypes.type,
 * [mockLevelType] the level name ("HSK1" ...). [resourceUrl]/[resourceVersion] locate the paper's
 * resource package. [submitPosti] is the question index a review opens at.
 */
@Parcelize
data class QuestionParams(
    val logicType: String = LogicTypes.Unknown.type,
    val sceneType: String = SceneTypes.UnKnow.type,
    val mockType: String = MockTypes.HSK.type,
    val mockLevelType: String = "",
    val paperId: String = "",
    val paperTitle: String = "",
    val examinationId: String = "",
    val assignmentId: String = "",
    val segmentCode: String = "",
    val part: Int = 0,
    val markStatus: String = "",
    val takeTestTime: String = "",
    /** Time allowed for the paper as the paper list gives it. */
    val endTime: String = "",
    val emulateType: String = "",
    val emulatePaperStatus: String = "",
    val resourceUrl: String = "",
    val resourceVersion: Int = 0,
    val questionTypeCode: String = "",
    val courseId: String = "",
    val lessonId: String = "",
    val resourceId: String = "",
    val resourceCode: String = "",
    val exerciseId: String = "",
    val topTitle: String = "",
    val primaryId: String = "",
    val submitPosti: Int? = null,
    val completed: Boolean = false,
    val handleBy: Boolean = false,
    val restart: Boolean = false,
    /** The AI course practice report offers to do the lesson again. */
    val showRedo: Boolean = false,
    val isExactly: Boolean = false,
    val isAiHsk: Boolean = false,
    val isNewMock: Boolean = false,
    val isNeedInit: Boolean = false,
    val isNeedToken: Boolean = false,
    val showTimer: Boolean = false,
    val showSubmit: Boolean = false,
    /** A practice record reopened while still unfinished. */
    val isInProgress: Boolean = false,
    val isDevMode: Boolean = false,
    /** Homework runs (textbook helper): the homework, its topic, whether it is past its closing time. */
    val homeworkId: Int = 0,
    val topicId: Int = 0,
    val isHwExpired: Boolean = false,
    /** The question file inside the resource folder (resourceUrl), e.g. "<code>.json". */
    val fileName: String = "",
    /** The unpacked paper folder the answer screen reads (level tests read its index.json). */
    val dirPath: String = "",
    /** Textbook/homework runs (textbook helper): the answer log the report shows, whether the report opens
     *  right after answering, and whether it shows the last finished run instead. */
    val guid: String? = null,
    val isFromAnswer: Boolean = false,
    val isLastReport: Boolean = false,
    /** Class exercise runs (textbook helper): the class's record, the time limit in seconds (0: none), and the
     *  report to open: this run's (reportCurrent, by logId) or the last finished one (lastReport). */
    val recordId: String? = null,
    val exercise_duration: Int = 0,
    val logId: String? = null,
    val reportCurrent: Boolean = false,
    val lastReport: Boolean = false,
    /** AI course runs (korean helper): the lesson's name and the practice's title, whether it opens from the
     *  lesson video, whether the opener closes, whether the course list refreshes, and whether giving up a
     *  test's report goes to the live report. */
    val lessonName: String = "",
    val homeworkName: String = "",
    val isFromVideo: Boolean = false,
    val isNeedFinish: Boolean = false,
    val aiCourseFreeRefresh: Boolean = false,
    val needGoLiveReportWhenGiveUpClick: Boolean = false,
    /** Smart-recommend practice (textbook report, textbook helper): the sound or word to practise, its kind, and the score card. */
    val smartRecommendParams: String = "",
    val smartRecommendWordCategory: String = "",
    val showScoreCard: Boolean = false,
) : Parcelable {
    /** The textbook report's names: the last finished run, a closed homework, opened right after answering. */
    val fromLastAnswer: Boolean get() = isLastReport
    val isExpired: Boolean get() = isHwExpired
    val fromAnswerPage: Boolean get() = isFromAnswer

    /** Same as [sceneType]; older callers read it under this name. */
    val sceneTypes: String get() = sceneType

    /** Paper name shown in titles. */
    val paperName: String get() = paperTitle
}
