package com.iflytek.clst.android

import a.RouterMap__TheRouter__1701990051
import a.ServiceProvider__TheRouter__1201072571
import a.ServiceProvider__TheRouter__2012315721
import android.app.Application
import com.iflytek.ksf.application.ApplicationOptions
import com.iflytek.ksf.application.IComponentApplication
import com.iflytek.ksf.component.IRouteMap
import com.therouter.TheRouter

/**
 * Registers the TheRouter maps and service providers generated into package a/ for the modules
 * that are built. TheRouter 1.1.1 does not find generated classes by itself, so KsfApplication
 * starts this through the manifest meta-data entry valued "ComponentApplication". When another
 * module is taken into the build, its a/ classes are added here.
 */
class AppComponentApplication : IComponentApplication {

    override val routeMap: IRouteMap = object : IRouteMap {
        override fun register() {
            // /module_f_channel_a/flutter -> FlutterMainActivity2
            RouterMap__TheRouter__1701990051.addRoute()
        }
    }

    override fun onCreate(application: Application, options: ApplicationOptions) {
        // component_main: IMainPageJumpService, HskLevelCheckService
        TheRouter.routerInject.addInterceptor(ServiceProvider__TheRouter__1201072571())
        // region: IRegionService
        TheRouter.routerInject.addInterceptor(ServiceProvider__TheRouter__2012315721())
    }
}
