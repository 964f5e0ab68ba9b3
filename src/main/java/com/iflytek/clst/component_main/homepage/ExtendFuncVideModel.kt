/*
 * Backs the home page's extended-function section with Compose state: a filtered list of
 * learning-tool tiles, a vocabulary-practice tile, culture card images, and AI-course and textbook
 * section data. Each tool tile carries a click lambda that logs an analytics event and then opens
 * a screen, either by explicit component or by route. Screen code calls updateLearnTools to pick
 * the visible tools and loadOverseaExtendInfo to fetch AI-course data. That fetch writes state
 * from an IO dispatcher while overseaExtendDataLoading brackets it. The course and textbook click
 * handlers log events, then start a course, route, or post string messages on the shared bus to
 * steer the home screen.
 */
package com.iflytek.clst.component_main.homepage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.api.SuWordStudyPlanEntity
import com.iflytek.clst.component_main.api.TextbookBean
import com.iflytek.clst.component_main.homepage.compose.HomeStudyRepo
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.AiCourseBean
import com.iflytek.clst.component_main.homepage.compose.ui.LessonBean
import com.iflytek.clst.component_main.homepage.compose.ui.ToolBean
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.logger
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.push
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.view.AppContext
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.services.IAICourseProvider
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger
import com.therouter.TheRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Public state is held in mutableStateOf delegates so Compose readers recompose when a load or
 * filter replaces it; private or internal setters limit who may write.
 */
class ExtendFuncVideModel: ViewModel() {

    /**
     * One repository instance is shared by the plan lookup and both section loaders.
     */
    private val repo = HomeStudyRepo()


    val TAG = "ExtendFuncVideModel"
    /**
     * Starts empty, so no tool tile shows until updateLearnTools has run.
     */
    var learnTools by mutableStateOf<List<ToolBean>>(emptyList())
        private set

    /**
     * Master list that updateLearnTools filters; labels are resolved once, when the ViewModel is
     * constructed, and the filter later compares against them.
     */
    private val tools = listOf(
        ToolBean(
            icon = R.drawable.main_home_ai_icon,
            name = getString(R.string.main_home_ai_companion),
        ) {
            Analysis.logEvent(
                "stu_home_click",
                mapOf(
                    "learning_type" to "常用学习工具",
                    "type_value" to "AI语伴"
                )
            )

            // The activity is addressed by package and class name rather than by a class
            // reference, and it is started from the AppContext context rather than from a caller's
            // activity.
            AppContext.context.startActivity(Intent().apply {
                setComponent(
                    ComponentName(
                        AppContext.context.packageName,
                        "com.iflytek.langcompanin.AiChatActivity"
                    )
                )
            })
        },
        ToolBean(
            icon = R.drawable.main_home_translation_icon,
            name = getString(R.string.main_home_common_translate_tool_label),
        ) {
            Analysis.logEvent(
                "stu_home_click", mapOf(
                    "learning_type" to "常用学习工具",
                    "type_value" to "翻译工具"
                )
            )
            push("/skill_up_a/translate")
        },
        ToolBean(
            icon = R.drawable.main_home_learn_bihua_icon,
            name = getString(R.string.su_circle_strokes),
        ) {
            Analysis.logEvent(
                "stu_home_click", mapOf(
                    "learning_type" to "常用学习工具",
                    "type_value" to "练笔画"
                )
            )
            push("/skill_up_a/su_stroke")
        },
        ToolBean(
            icon = R.drawable.main_home_pk_game_icon,
            name = getString(R.string.main_home_pk_game_label),
        ) {
            Analysis.logEvent(
                "stu_home_click", mapOf(
                    "learning_type" to "常用学习工具",
                    "type_value" to "PK游戏"
                )
            )
            push("/pk_a/home")
        }
    )

    /**
     * A single tile whose click triggers the asynchronous plan lookup in gotoWorkPractice.
     */
    val skillTools = listOf(
        ToolBean(
            icon = R.drawable.main_home_vocabulary_prectice_icon,
            name = getString(R.string.hsk_words_practice),
        ) {
            Analysis.logEvent2(
                "home_click",
                mapOf(
                    "learning_type" to "词汇练习",
                    "type_value" to "词汇练习",
                )
            )
            gotoWorkPractice()
        },
    )

    /**
     * Only drawable resource ids; no click behaviour is attached here.
     */
    val cultureList = listOf(
        R.drawable.main_card_songdu,
        R.drawable.main_card_chengyu,
        R.drawable.main_card_shici,
        R.drawable.main_card_shufa
    )

    /**
     * The result keeps the order of tools, so the AI companion precedes translation; the stroke
     * and PK entries drop out unless their labels equal one of the two matched labels.
     */
    fun updateLearnTools(enableAiChat: Boolean, enableTranslation: Boolean) {
        // Keeps at most two entries: the AI companion while the permission check allows the AI
        // language tab, and the translation tool when enableTranslation is set. The match is on
        // the localized label, so it depends on getString returning the same text as when the
        // tool list was built.
        learnTools = tools.filter { tool ->
            (StudentPermissionManager.showAiLanguageTab() && tool.name == getString(R.string.main_home_ai_companion)) ||
                (enableTranslation && tool.name == getString(R.string.main_home_common_translate_tool_label))
        }
    }

    /**
     * Routes to the word-memorising screen when a plan exists for the current mock level,
     * otherwise to plan selection. For example, with levelNumber 3 and a plan whose level is 3,
     * plan_id and name of that plan are passed on.
     */
    private fun gotoWorkPractice() {
        viewModelScope.launch {
            // Only the first component is read; whenever it is null, for whatever reason, the else
            // branch opens plan selection.
            val (planData, _) = getPlan()
            // Read again here, after the suspending lookup, and used only by the plan-selection
            // branch.
            val levelTypes = MockLevelTypes.from(AppSettings.mock_level_name)
            if (planData != null) {
                routeTo("/skill_up_a/su_word_remember") {
                    putInt(
                        "plan_id",
                        planData.plan_id
                    )
                    putString(
                        "plan_name",
                        planData.name
                    )
                }
            } else {
                routeTo("/skill_up_a/su_word_plan") {
                    putInt("current_level", levelTypes.levelNumber)
                }
            }
        }
    }

    //获取计划
    private suspend fun getPlan(): KFuture<SuWordStudyPlanEntity?> {
        // The block's last expression becomes the value carried by the returned KFuture.
        return Vue.methodSuspend {
            val planData = repo.getPlanList()
            var result: SuWordStudyPlanEntity? = null
            val levelTypes = MockLevelTypes.from(AppSettings.mock_level_name)
            // The first plan whose level equals the current mock level number wins, and later
            // duplicates are ignored. An empty items list yields null.
            for (plan in planData.items) {
                if (plan.level == levelTypes.levelNumber) {
                    result = plan
                    break
                }
            }
            result
        }
    }
    /**
     * Resolved during construction, so creating this ViewModel throws IllegalStateException when
     * no IAICourseProvider is registered.
     */
    private val aiCourseService = TheRouter.get(IAICourseProvider::class.java)
        ?: throw IllegalStateException("Not Find Provider")

    /**
     * Stays null until a successful AI-course load; a failed load leaves the previous value in
     * place.
     */
    var aiCourseSectionData by mutableStateOf<AiCourseBean?>(null)
        internal set
    var textbookSectionData by mutableStateOf<TextbookBean?>(null)
        internal set

    var desc by mutableStateOf("")
        internal set

    /**
     * True only while loadOverseaExtendInfo awaits the AI-course load; the loader catches ordinary
     * exceptions, so they do not skip the reset to false.
     */
    var overseaExtendDataLoading by mutableStateOf(false)
        private set

    fun onAiCourseClick(type: ActionType, index: Int, activity: FragmentActivity?) {
        when (type) {
            is ActionType.CLICK -> {
                logger.i("点击")
                // Data that is not a LessonBean ends the handler silently, before any event is
                // logged.
                val lessonbean = type.data as? LessonBean
                lessonbean ?: return
                Analysis.logEvent2(
                    "event_home_ai_class_click", mapOf(
                        "module" to "情景语法课",
                        "name" to lessonbean.lesson_title,
                        "index" to index.toString(),
                        "id" to lessonbean.lesson_id.toString()
                    )
                )
                // With a null activity the click event is still logged, but no course is started.
                if (activity != null) {
                    aiCourseService.startCourse(
                        activity,
                        0,
                        lessonbean.is_unanswered_exercise,
                        lessonbean.lesson_id,
                        lessonbean.lesson_introduction,
                        0,
                        "",
                        lessonbean.lesson_stars,
                        lessonbean.lesson_status,
                        lessonbean.lesson_title,
                        1,
                        lessonbean.pad_picture_url,
                        lessonbean.pc_picture_url,
                        lessonbean.ph_picture_url,
                        lessonbean.resource_status,
                        lessonbean.course_id,
                    )
                }
            }
            ActionType.VIEWALL -> {
                logger.i("查看全部")
                // A non-numeric or out-of-range ai_level_id falls back to tab 0; for example "2"
                // gives 2 and "abc" gives 0.
                SharedPreferenceStorage.acTabPosition = kotlin.runCatching { AppSettings.ai_level_id.toInt() }.getOrNull() ?: 0
                routeTo("/ai_course_a/home") {
                    // The tab name is the localized string of the current mock level's name
                    // resource.
                    putString("KEY_AI_TAB_NAME", getString(MockLevelTypes.from(AppSettings.mock_level_name).name))
                }
            }
            else -> {}
        }
    }

    /**
     * Runs on the IO dispatcher. On success, a null list from the server becomes an empty lesson
     * list, so the section data turns non-null even when there are no lessons.
     */
    private suspend fun loadAiCourseSectionData(){
        withContext(Dispatchers.IO) {
            try {
                val resp = repo.getHomeSugAICourseInfo()
                resp.success { info ->
                    aiCourseSectionData = AiCourseBean(
                        lessonBean = info ?: emptyList()
                    )
                }
                resp.fail {
                    Logger.e(TAG, "getHomeSugAICourseInfo failed: ${it.errorMsg}")
                }
            } catch (e: Exception) {
                Logger.e(TAG, "loadAiCourseSectionData failed: $e")
            }
        }
    }

    /**
     * 点击课本事件 未完成进入详情页 已完成则首次显示换书dialog
     */
    fun onTextBookClick(context: Context,lifecycleScope: LifecycleCoroutineScope,textbook: TextbookBean){
        // Logged before onResourceClicked decides whether the following block runs.
        Analysis.logEvent2("event_home_textbook_click_start")
        textbook.resourceStatusTypes.onResourceClicked {
            viewModelScope.launch {
                // Any completeness other than exactly 100 counts as unfinished; for example, 99
                // goes straight to the detail page after asking the home screen to show the whole
                // textbook list.
                if (textbook.textbook_completeness != 100){
                    BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "SHOW_ALL_TEXT_BOOK_LIST")
                    textbook.gotoDetail()
                }else if (textbook.hasShowCompletedDialog()) { //进入详情返回首页应该展示整册列表，但是不应该重复弹出切换课本
                    BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "SHOW_ALL_TEXT_BOOK_LIST")
                    textbook.gotoDetail()
                }
                else {
                    // Not cancelable, so the user must press one of the two buttons. Both post the
                    // list message, and the positive one also asks for the textbook selection
                    // dialog.
                    DialogKt.show(context) {
                        message(R.string.main_home_section_text_book_dialog_completed)
                        setCancelable(false)
                        negative(R.string.main_home_section_text_book_dialog_review) {
                            BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "SHOW_ALL_TEXT_BOOK_LIST")
                            it.dismiss()
                        }
                        positive(R.string.main_home_section_text_book_dialog_more) {
                            BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "SHOW_ALL_TEXT_BOOK_LIST")
                            BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "SHOW_TEXT_BOOK_SELECT_DIALOG")
                            it.dismiss()
                        }
                    }
                    // Recorded right after show is called, so the next click on this completed
                    // book takes the branch above and opens the detail page.
                    textbook.recordShowCompletedDialog()
                }
            }
        }
    }



    /**
     * Loads only the AI-course section; the textbook section has its own loader.
     */
    fun loadOverseaExtendInfo() {
        viewModelScope.launch {
            overseaExtendDataLoading = true
            loadAiCourseSectionData()
            overseaExtendDataLoading = false
        }
    }

    /**
     * Runs on the IO dispatcher. Without textbook permission, the section is cleared to null and
     * no request is made.
     */
    private suspend fun loadTextBookSectionData() {
        withContext(Dispatchers.IO) {
            try {
                if (!StudentPermissionManager.showTextbookTab()) {
                    textbookSectionData = null
                    Logger.w(TAG, "loadTextBookSectionData no textbook tab")
                    return@withContext
                }
                val resp = repo.getHomeSugTextBookInfo()
                resp.success { info ->
                    textbookSectionData = info
                    // A publisher name containing "HSK" shows the localized section description;
                    // any other name is shown as is, and a null info or publisher gives an empty
                    // string.
                    desc = if (info?.publisher_name?.contains("HSK") == true){
                        getString(R.string.main_home_section_text_book_desc)
                    } else {
                        info?.publisher_name.orEmpty()
                    }
                }
                resp.fail {
                    Logger.e(TAG, "getHomeSugTextBookInfo failed: ${it.errorMsg}")
                }
            } catch (e: Exception) {
                Logger.e(TAG, "loadTextBookSectionData failed: $e")
            }
        }
    }

}
