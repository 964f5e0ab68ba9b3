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

    override val routeMap: IRouteMap = object : IRouteMap {
        override fun register() {
            // accounts (issue 3): sign-in pages
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/signin_ai_chinese", "com.iflytek.clst.user.login.AiChineseLoginActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/signin_oversea", "com.iflytek.clst.user.login.SignInOverseaActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/user_a/verifycode", "com.iflytek.clst.user.UserVerifyCodeActivity", "", ""))
            // /module_f_channel_a/flutter -> FlutterMainActivity2
            RouterMap__TheRouter__1701990051.addRoute()
            // /bus/activity/feedback, /user_a/policy, /user_a/webview (library_business pages)
            RouterMap__TheRouter__333220732.addRoute()
            // account settings pages of component_main (no generated map)
            addRouteItem(RouteItem("/main_a/language", "com.iflytek.clst.component_main.usersetting.v2.language.LanguageSettingActivity", "", ""))
            addRouteItem(RouteItem("/main_a/nickname", "com.iflytek.clst.component_main.usersetting.edit.NickNameChangeActivity", "", ""))
            addRouteItem(RouteItem("/main_a/reset_pwd", "com.iflytek.clst.component_main.usersetting.edit.PasswordResetV2Activity", "", ""))
            addRouteItem(RouteItem("/user/logoff/remind", "com.iflytek.clst.user.logoff.LogoffRemindActivity", "", ""))
            addRouteItem(RouteItem("/user/logoff/confirm", "com.iflytek.clst.user.logoff.LogoffConfirmActivity", "", ""))
            // shell (issue 4): main screens, messages, HSK level
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/msg", "com.iflytek.clst.component_main.msg.MsgActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/main2", "com.iflytek.clst.component_main.homepage.HomepageActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/main_a/pick_hsk_level", "com.iflytek.clst.component_main.homepage.compose.PickHskLevelActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/hsk_segment", "com.iflytek.clst.hsk.exam.list.HSKSegmentActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/hsk_segment_log", "com.iflytek.clst.hsk.exam.list.HSKRecordActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_a/ai_hsk_list", "com.iflytek.clst.hsk.exam.list.AiHskListActivity", "", ""))
            com.therouter.router.addRouteItem(com.therouter.router.RouteItem("/hsk_f/hsk", "com.iflytek.clst.hsk.exam.list.TypedMockFragment", "", ""))
        }
    }

    override fun onCreate(application: Application, options: ApplicationOptions) {
        // user: ARouterService (agreement and policy pages)
        TheRouter.routerInject.addInterceptor(com.iflytek.clst.user.UserServiceProvider())
        // component_main: IMainPageJumpService, HskLevelCheckService
        TheRouter.routerInject.addInterceptor(ServiceProvider__TheRouter__1201072571())
        // region: IRegionService
        TheRouter.routerInject.addInterceptor(ServiceProvider__TheRouter__2012315721())
    }
}
