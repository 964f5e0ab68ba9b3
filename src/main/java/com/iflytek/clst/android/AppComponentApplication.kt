/*
 * Registers this build's pages and services with the routers when the component application
 * starts. routeMap.register adds each route path with the class it opens, partly by direct
 * addRouteItem calls and partly through the route maps in package a, and installs one replace
 * interceptor for the stored e-mail's verification path. onCreate first gives ARouter two route
 * groups and only then starts it, and afterwards hands TheRouter its service providers one by one.
 * Neither member keeps state of its own; everything they register goes into the routers' own
 * tables.
 */
package com.iflytek.clst.android

import a.RouterMap__TheRouter__1701990051
import a.RouterMap__TheRouter__333220732
import a.ServiceProvider__TheRouter__1201072571
import a.ServiceProvider__TheRouter__2012315721
import android.app.Application
import com.iflytek.ksf.application.ApplicationOptions
import com.iflytek.ksf.application.IComponentApplication
import com.iflytek.ksf.component.IRouteMap
import com.therouter.TheRouter
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the TheRouter maps and service providers generated into package a/ for the modules
 * that are built. TheRouter 1.1.1 does not find generated classes by itself, so KsfApplication
 * starts this through the manifest meta-data entry valued "ComponentApplication". When another
 * module is taken into the build, its a/ classes are added here.
 */
class AppComponentApplication : IComponentApplication {

    /**
     * An anonymous IRouteMap, built once per AppComponentApplication instance; its register holds
     * the whole route table and reads no state of this class.
     */
    override val routeMap: IRouteMap = object : IRouteMap {
        // Each addRouteItem pairs a path with a fully qualified class name given as a string, so a
        // class that is renamed or moved still compiles here and only fails when its path is
        // opened; the last two RouteItem arguments are left empty throughout.
        override fun register() {
            // accounts: sign-in pages
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/signin_ai_chinese", "com.iflytek.clst.user.login.AiChineseLoginActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/signin_oversea", "com.iflytek.clst.user.login.SignInOverseaActivity", "", ""))
            // Both /user_a/verifycode and /user/verify/email further down open
            // UserVerifyCodeActivity, but only the latter is matched by the replace interceptor.
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/verifycode", "com.iflytek.clst.user.UserVerifyCodeActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/login", "com.iflytek.clst.user.login.UserLoginActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/login_ko", "com.iflytek.clst.user.login.KoUserLoginActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/forget_pwd", "com.iflytek.clst.user.UserForgetPswActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/register", "com.iflytek.clst.user.UserRegisterActivity", "", ""))
            // /module_f_channel_a/flutter -> FlutterMainActivity2
            RouterMap__TheRouter__1701990051.addRoute()
            // /bus/activity/feedback, /user_a/policy, /user_a/webview (library_business pages)
            RouterMap__TheRouter__333220732.addRoute()
            // This complaint path opens FeedbackActivity directly, as its own entry beside the
            // pages the map call above adds.
            addRouteItem(RouteItem("/ai_chat_a/ai_chat_complain", "com.iflytek.library_business.feedback.FeedbackActivity", "", ""))
            // account settings pages of component_main (no generated map)
            addRouteItem(RouteItem("/main_a/language", "com.iflytek.clst.component_main.usersetting.v2.language.LanguageSettingActivity", "", ""))
            addRouteItem(RouteItem("/main_a/nickname", "com.iflytek.clst.component_main.usersetting.edit.NickNameChangeActivity", "", ""))
            addRouteItem(RouteItem("/main_a/account_auth", "com.iflytek.clst.component_main.usersetting.edit.AccountAuthActivity", "", ""))
            addRouteItem(RouteItem("/main_a/reset_pwd", "com.iflytek.clst.component_main.usersetting.edit.PasswordResetV2Activity", "", ""))
            // The logoff screens use /user/ paths and classes from the user package, though they
            // are listed with the component_main settings pages.
            addRouteItem(RouteItem("/user/logoff/remind", "com.iflytek.clst.user.logoff.LogoffRemindActivity", "", ""))
            addRouteItem(RouteItem("/user/logoff/confirm", "com.iflytek.clst.user.logoff.LogoffConfirmActivity", "", ""))
            // /user_a/settings opens a component_ko screen despite its user_a prefix, so a path's
            // prefix does not tell which module its class comes from.
            addRouteItem(RouteItem("/user_a/settings", "com.iflytek.clst.component_ko.main.mine.settings.KoMineSettingsActivity", "", ""))
            // the stored e-mail's verification: the code page with VerifyCodeRouteAction's extras, filled as it opens
            addRouteItem(RouteItem("/user/verify/email", "com.iflytek.clst.user.UserVerifyCodeActivity", "", ""))
            // Any item handed to replace is tested against the path, so it is the string check,
            // not the registration, that limits the effect to the e-mail verification route.
            com.therouter.router.addRouterReplaceInterceptor(object : com.therouter.router.interceptor.RouterReplaceInterceptor() {
                // apply returns the same item, so the route is never swapped for another: a null
                // item comes back null, and every other path passes through unchanged.
                override fun replace(routeItem: RouteItem?) = routeItem?.apply {
                    // For the verify path the only work is building a VerifyCodeRouteAction from
                    // the item's extras; the object is not stored here, so whatever it does
                    // happens in its construction.
                    if (path == "/user/verify/email") com.iflytek.clst.component_main.main.VerifyCodeRouteAction(getExtras())
                }
            })
            // membership: buy VIP, free VIP time
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/vip", "com.iflytek.clst.user.vip.VipActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/alert_vip", "com.iflytek.clst.component_main.main.VipAlertActivity", "", ""))
            // /main_a/access_vip names a dialog class rather than an activity, yet it is
            // registered with the same addRouteItem call as the pages.
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/access_vip", "com.iflytek.clst.component_main.main.AccessVipDialog", "", ""))
            // shell: main screens, messages, HSK level
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/msg", "com.iflytek.clst.component_main.msg.MsgActivity", "", ""))
            // /main_a/main2 and /main_a/main open two different home screens, HomepageActivity and
            // MainActivity; callers choose between them by path.
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/main2", "com.iflytek.clst.component_main.homepage.HomepageActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/main", "com.iflytek.clst.component_main.main.MainActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/user_card", "com.iflytek.clst.component_main.usersetting.card.UserCardInfoActivity", "", ""))
            // Paths with an _f segment here, and /hsk/fragment/mock_home_fragment below, name
            // fragment classes rather than activities.
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/skill_up_f/skill_up", "com.iflytek.clst.component_skillup.skillup.SkillUpFragment", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/ko_f/homework", "com.iflytek.clst.component_ko.main.classroom.homework.compose.KoHomeworkFragment", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/ko_f/mine", "com.iflytek.clst.component_ko.ui.me.MeFragmentCompose", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/pick_hsk_level", "com.iflytek.clst.component_main.homepage.compose.PickHskLevelActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/expand_func_tools", "com.iflytek.clst.component_main.homepage.ExtendFuncActivity", "", ""))
            // The segment list, its record page and the AI HSK list all come from the
            // hsk.exam.list package.
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/hsk_segment", "com.iflytek.clst.hsk.exam.list.HSKSegmentActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/hsk_segment_log", "com.iflytek.clst.hsk.exam.list.HSKRecordActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/ai_hsk_list", "com.iflytek.clst.hsk.exam.list.AiHskListActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_f/hsk", "com.iflytek.clst.hsk.exam.list.TypedMockFragment", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/exam", "com.iflytek.clst.hsk.ExamAnswerActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/exam_report", "com.iflytek.clst.hsk.exam.report.ExamReportActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk/fragment/mock_home_fragment", "com.iflytek.clst.hsk.home.HomeMockFragment", "", ""))
            // korean: Korean main screen and its tabs, placement test
            a.RouterMap__TheRouter__256550462.addRoute()
            addRouteItem(RouteItem("/ko_a/main_ko", "com.iflytek.clst.component_ko.main.KoMainActivity", "", ""))
            addRouteItem(RouteItem("/ko_a/level_test", "com.iflytek.clst.component_ko.main.level.KoLevelTestActivity", "", ""))
            addRouteItem(RouteItem("/ko_a/wizard", "com.iflytek.clst.component_ko.main.wizard.KoWizardActivity", "", ""))
            // /ko_a/message opens the same MsgActivity as /main_a/msg, so both paths lead to one
            // message screen.
            addRouteItem(RouteItem("/ko_a/message", "com.iflytek.clst.component_main.msg.MsgActivity", "", ""))
            addRouteItem(RouteItem("/ko_f/textbook", "com.iflytek.clst.component_ko.main.textbook.KoTextbookFragment2", "", ""))
            addRouteItem(RouteItem("/ko_f/cloud_classroom", "com.iflytek.clst.component_ko.main.classroom.KoCloudClassroomFragment", "", ""))
            // skills: culture lists, recitation, AI videos
            a.RouterMap__TheRouter__859205608.addRoute()
            addRouteItem(RouteItem("/skill_up_a/su_stroke", "com.iflytek.clst.component_skillup.skillup.strokes.StrokesActivity", "", ""))
            a.RouterMap__TheRouter__397486211.addRoute()
            addRouteItem(RouteItem("/skill_up_a/su_word_plan", "com.iflytek.clst.component_skillup.skillup.wordstudy.plan.SuWordStudyPlanActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_a/su_word_remember", "com.iflytek.clst.component_skillup.skillup.wordstudy.plan.SuWordStudyPlanPreviewActivity", "", ""))
            a.RouterMap__TheRouter__606454613.addRoute() // pinyin home (/PINYIN_a/home)
            addRouteItem(RouteItem("/skill_up_a/translate", "com.iflytek.clst.component_skillup.skillup.translate.TranslatorActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_a/su_book", "com.iflytek.clst.component_skillup.skillup.list.SuBookActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_a/su_combined_book", "com.iflytek.clst.component_skillup.skillup.list.combined.SuCombinedBookActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_a/su_literacy", "com.iflytek.clst.component_skillup.skillup.literacy.SuLiteracyActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_a/study_report", "com.iflytek.clst.component_skillup.skillup.mine.SuStudyReportActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_a/ranking", "com.iflytek.clst.component_skillup.skillup.mine.SuRankingActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_a/su_collection", "com.iflytek.clst.component_skillup.skillup.mine.SuCollectionActivity", "", ""))
            // textbook and homework: textbook home, content list, sub-catalogue, answer, report; homework tab and detail
            a.RouterMap__TheRouter__376257752.addRoute()
            a.RouterMap__TheRouter__165628466.addRoute()
            a.RouterMap__TheRouter__1234635560.addRoute() // /question_a/recommend_answer (the report's smart-recommend practice)
            // special training: drills, answer screen, report, essay history, wrong book
            addRouteItem(RouteItem("/skill_up_b/special_train_list", "com.iflytek.clst.special_train.activity.SpecialTrainListActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_b/special_train_answer", "com.iflytek.clst.special_train.activity.SpecialTrainAnswerActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_b/special_train_report", "com.iflytek.clst.special_train.activity.SpecialTrainReportActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_b/special_train_write_history", "com.iflytek.clst.special_train.activity.SpecialTrainWriteHistoryActivity", "", ""))
            addRouteItem(RouteItem("/skill_up_b/wrong_book", "com.iflytek.clst.special_train.activity.WrongBookActivity", "", ""))
            // The AI course pages follow under the same heading; /ai_course_a/answer opens
            // AIAnswerActivity, whose answer fragment is built from the Bundle the activity is
            // given.
            addRouteItem(RouteItem("/ai_course_a/home", "com.iflytek.clst.component_aicourse.main.course.AICourseListActivity", "", ""))
            addRouteItem(RouteItem("/ai_course_a/lesson_list", "com.iflytek.clst.component_aicourse.main.lesson.AcLessonListActivity", "", ""))
            addRouteItem(RouteItem("/ai_course_a/answer", "com.iflytek.clst.component_aicourse.answer.AIAnswerActivity", "", ""))
            addRouteItem(RouteItem("/ai_course_a/report", "com.iflytek.clst.component_aicourse.AIReportActivity", "", ""))
            // The Korean recitation page is registered last, apart from the other /ko_a/ routes,
            // and its class comes from component_ko's hskk package.
            addRouteItem(RouteItem("/ko_a/main_ko_recite_word", "com.iflytek.clst.component_ko.main.hskk.ReciteWordActivity", "", ""))
        }
    }

    /**
     * Runs in three stages: ARouter's route groups, ARouter.init, then the TheRouter providers.
     * Nothing here checks a result, so a provider whose constructor throws ends onCreate and none
     * of the providers after it is added.
     */
    override fun onCreate(application: Application, options: ApplicationOptions) {
        // ARouter (the Korean home's grammar video): no build plugin made its route groups, so they are added here
        // before its start: its own group (the interceptor service its start looks up) and /component_ko/grammar_video.
        com.alibaba.android.arouter.core.LogisticsCenter.addRouteGroupDynamic("arouter", com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`())
        // The lambda receives the component_ko group's path map and puts one ACTIVITY entry in it,
        // keyed by the same string as the RouteMeta path, with no parameter types and priority -1;
        // its destination is AcLessonVideoActivity from the AI course module, so this Korean path
        // opens that lesson video screen.
        com.alibaba.android.arouter.core.LogisticsCenter.addRouteGroupDynamic("component_ko") { it["/component_ko/grammar_video"] = com.alibaba.android.arouter.facade.model.RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.iflytek.clst.component_aicourse.main.lesson.AcLessonVideoActivity::class.java, "/component_ko/grammar_video", "component_ko", null, -1, Int.MIN_VALUE) }
        com.alibaba.android.arouter.launcher.ARouter.init(application)
        // user: ARouterService (agreement and policy pages)
        TheRouter.routerInject.addInterceptor(com.iflytek.clst.user.UserServiceProvider())
        // component_main: IMainPageJumpService, HskLevelCheckService
        TheRouter.routerInject.addInterceptor(ServiceProvider__TheRouter__1201072571())
        // membership: IUserService, AdsFloatingWindowService; payment and reward ads stand-ins, invitation
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__113391539())
        TheRouter.routerInject.addInterceptor(com.iflytek.clst.user.vip.VipServiceProvider())
        // region: IRegionService
        TheRouter.routerInject.addInterceptor(ServiceProvider__TheRouter__2012315721())
        // korean: ILevelService; INotificationService, IKoLevelService
        // homework: HomeworkRouteService, HomeworkRouteOnlyMsgService, IHomeworkPageJumpService
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__165628466())
        // live classes: ILivePageJumpService
        TheRouter.routerInject.addInterceptor(com.iflytek.clst.component_ko.main.LiveServiceProvider())
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__256550462())
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__404542682())
        // skills: ICulturePageJumpService
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__859205608())
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__397486211())
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__606454613()) // IPinyinPageJumpService
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__1010702021()) // IAICourseProvider, IAICoursePageJumpService
        // special training: ISpecialTrainPageJumpService
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__2139717948())
        // question engine: IQuestionDispatchService
        TheRouter.routerInject.addInterceptor(a.ServiceProvider__TheRouter__1234635560())
    }
}
