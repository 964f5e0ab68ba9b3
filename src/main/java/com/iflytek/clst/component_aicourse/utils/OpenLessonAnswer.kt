/*
 * Opens a course lesson from a lesson-list item, either resuming its unfinished practice or
 * playing its video. `open` runs inside `withLogin` and the item's resource click handler. A
 * locked lesson only shows a toast. A lesson with an unanswered exercise asks whether to continue
 * or restart; otherwise the restart path runs directly. Restarting fetches the lesson detail in
 * the activity's `lifecycleScope`, derives a grammar resource code from the caption URL, and
 * downloads it with `GrammarResourceDownloadTask`. Only after that download does the video
 * activity start.
 */
package com.iflytek.clst.component_aicourse.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.api.AICourseLesson
import com.iflytek.clst.component_aicourse.api.AcLessonDetail
import com.iflytek.clst.component_aicourse.api.GrammarResource
import com.iflytek.clst.component_aicourse.main.lesson.AcLessonVideoActivity
import com.iflytek.clst.component_aicourse.task.GrammarResourceDownloadTask
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.toast
import com.iflytek.ksf.http.suspendToAsync
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.widget.exoplayer.VideoParams

object OpenLessonAnswer {
    /**
     * 打开回答页面
     */
    fun open(activity: FragmentActivity, itemData: AICourseLesson) {
        withLogin {
            itemData.resourceStatusTypes.onResourceClicked {
                // A `lesson_unlock` of 0 ends the click here; any other value lets the lesson
                // open.
                if (itemData.lesson_unlock == 0) {
                    toast(R.string.ac_lesson_lock_hint)
                    return@onResourceClicked
                }
                if (itemData.is_unanswered_exercise) {
                    // Continue resumes the existing practice; restart discards nothing itself and
                    // just takes the same fetch path as a lesson without pending answers.
                    DialogKt.show(activity) {
                        message(R.string.ac_dialog_unfinished_message)
                        setCancelable(true)
                        positive(R.string.ac_dialog_continue) {
                            jumpToLessonPractice(itemData)
                            it.dismiss()
                        }
                        negative(R.string.ac_dialog_restart) {
                            // `fetchLessonResource` suspends, so it is launched in the activity's
                            // lifecycle scope, and `launchWhenCreated` holds it until the activity
                            // is at least CREATED.
                            activity.lifecycleScope.launchWhenCreated {
                                fetchLessonResource(activity, itemData)
                            }
                            it.dismiss()
                        }
                    }
                    return@onResourceClicked
                }

                activity.lifecycleScope.launchWhenCreated {
                    fetchLessonResource(activity, itemData)
                }
            }
        }
    }

    /**
     * Resumes the existing practice (restart is false).
     */
    private fun jumpToLessonPractice(lesson: AICourseLesson) {
        QuestionRouter.openAnswer(
            QuestionParams(
                logicType = LogicTypes.AICoursePractice.type,
                courseId = lesson.course_id.toString(),
                lessonId = lesson.lesson_id.toString(),
                lessonName = lesson.lesson_title,
                restart = false
            )
        )
    }

    private suspend fun fetchLessonResource(activity: FragmentActivity, lesson: AICourseLesson) {
        val lId = lesson.lesson_id
        val mainTitle = lesson.lesson_title
        // Only a `lesson_status` of exactly 2 sets this flag, which is passed unchanged to the
        // video activity.
        val showRightTitle = lesson.lesson_status == 2

        // The request result is unpacked with `component1()`; a null detail skips the rest without
        // any message to the user.
        suspendToAsync<AcLessonDetail> { lessonDetailRequest(lesson) }.component1()?.let { detail ->
            val videoPart = detail.video_part
            val caption = videoPart.grammar_caption_url
            val grammarCode = getGrammarResourceCode(caption)
            // A blank grammar code means no download and no video screen, again without feedback.
            if (grammarCode.isNotBlank()) {
                downloadResource(
                    activity,
                    lesson,
                    mainTitle,
                    detail.lesson_title,
                    lId,
                    videoPart.video_url,
                    showRightTitle,
                    GrammarResource(caption, grammarCode, 0)
                )
            }
        }
    }

    /**
     * 下载语法资源后打开课程视频页面
     */
    private fun downloadResource(
        activity: FragmentActivity,
        lesson: AICourseLesson,
        lessonTitle: String,
        lessonSubtitle: String,
        lessonId: Int,
        videoUrl: String,
        showRightTitle: Boolean,
        grammarResource: GrammarResource
    ) {
        // The video activity is started from the task's completion callback, so it opens only
        // after the grammar resource step finishes.
        GrammarResourceDownloadTask(activity).start(grammarResource) {
            // The main title comes from the list item while the subtitle comes from the fetched
            // detail, so the two may differ.
            AcLessonVideoActivity.startActivity(
                activity,
                VideoParams(
                    videoUrl,
                    null,
                    grammarResource.resourceCode,
                    lesson.course_id.toString(),
                    lessonId.toString(),
                    2,
                    null
                ),
                lessonTitle,
                lessonSubtitle,
                showRightTitle
            )
        }
    }
}
