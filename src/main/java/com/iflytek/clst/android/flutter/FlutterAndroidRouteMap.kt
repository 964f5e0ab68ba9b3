/*
 * Turns route paths sent from Flutter into native navigation by mapping each path to a handler
 * that takes the call's raw arguments. push() logs the request, looks up the handler and runs it,
 * and a null or unknown path does nothing. Handlers that use the arguments cast them to a Map and
 * read fields, falling back to empty strings or fixed defaults when a key is missing or the
 * arguments are not a Map.
 */
package com.iflytek.clst.android.flutter

import android.content.ComponentName
import android.content.Intent
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.services.ISpecialTrainPageJumpService
import com.iflytek.library_business.utils.routeTo
import com.iflytek.universal.logger.core.Logger
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.view.AppContext
import com.therouter.TheRouter

object FlutterAndroidRouteMap {

    /**
     * Paths are matched exactly as Flutter sends them, so a different case or a trailing slash
     * finds no handler.
     */
    private val map = hashMapOf<String, (Any?) -> Unit>().apply {
        put("/user/login") { KRouter.goLogin() }
        put("/mine/settinglanguage") { routeTo("/main_a/language") }
        put("/mine/ai_feedback") {
            // Only this handler catches exceptions; a failure in any other handler propagates to
            // the caller of push().
            try {
                val arguments = (it as? Map<*, *>)
                // The `as String?` cast throws if title is present but not a string, and the catch
                // below swallows that, so nothing opens.
                val title = arguments?.get("title") as String? ?: ""
                val content = arguments?.get("content") as String? ?: ""
                RouterKt.push("/ai_chat_a/ai_chat_complain") {
                    putString("title", title)
                    putString("content", content)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        put("/mine/setting") { routeTo("/user_a/settings") }
        put("/mine/feedback") { routeTo("/bus/activity/feedback") }
        put("/hsk/wrong_book") { routeTo("/skill_up_b/wrong_book") }
        put("/course/level_test") {
            val arguments = (it as? Map<*, *>)
            val service =
                TheRouter.get(ISpecialTrainPageJumpService::class.java)
            // If the lookup returns null, this path does nothing and no page opens.
            service?.apply {
                val textBookId = arguments?.get("textbookId") as String? ?: ""
                jumpAnswerPageFromAiCoursePage(textBookId)
            }
        }
        put("/recite_word/index_page") { routeTo("/ko_a/main_ko_recite_word") }
        put("/ai_tool/translate_tool") { routeTo("/skill_up_a/translate") }
        put("/hsk/ai_chinese_index") { routeTo("/hsk_a/ai_hsk_list") }
        // A paper chosen on the HSKK list (/hskk_select_list) opens in the mock exam screen.
        put("/hskk/exam") {
            val arguments = (it as? Map<*, *>)
            // Example: {level: "HSKK2", paperId: 15, version: "3"} gives paperId "15" and
            // resourceVersion 3; a missing level falls back to HSKK1, while a non-string level
            // throws.
            val params = QuestionParams(
                logicType = LogicTypes.MockSimulate.type,
                mockType = MockTypes.HSKK.type,
                mockLevelType = arguments?.get("level") as String? ?: "HSKK1",
                paperId = arguments?.get("paperId")?.toString() ?: "",
                paperTitle = arguments?.get("paperTitle") as String? ?: "",
                takeTestTime = arguments?.get("timeFull")?.toString() ?: "",
                resourceUrl = arguments?.get("resourceUrl") as String? ?: "",
                resourceVersion = arguments?.get("version")?.toString()?.toIntOrNull() ?: 0,
                isNeedInit = true, isNeedToken = true,
            )
            RouterKt.push("/hsk_a/exam") { putParcelable("KEY_PARAM", params) }
        }
        put("/video/detail") {
            val arguments = (it as? Map<*, *>)
            val videoUrl = arguments?.get("video_url") as String? ?: ""
            val coverUrl = arguments?.get("cover_url") as String? ?: ""
            val videoTitle = arguments?.get("video_title") as String? ?: ""
            val videoDesc = arguments?.get("video_desc") as String? ?: ""

            routeTo("/culture_a/pager_culture_ai_video_play") {
                putString("video_url", videoUrl)
                putString("cover_url", coverUrl)
                putString("video_title", videoTitle)
                putString("video_desc", videoDesc)
            }
        }
        put("/homework/detail") { it ->
            val arguments = (it as? Map<*, *>)
            val homeworkId = arguments?.get("homeworkId") as String? ?: ""

            // Opens RouteTempActivity directly from the application context with the homeworkId
            // extra instead of going through the router.
            val intent = Intent()
            intent.component = ComponentName(AppContext.context, RouteTempActivity::class.java)
            intent.putExtra("homeworkId", homeworkId)
            // Needed because the application context is not an Activity, and starting an activity
            // from it requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContext.context.startActivity(intent)
        }
    }


    fun push(path: String?, arguments: Any?) {
        Logger.d("FlutterAndroidRouteMap", "push: $path -> $arguments")
        // A null path, or one not in map, is dropped after the log line above.
        path?.let {
            map[it]?.invoke(arguments)
        }
    }

}
