package com.iflytek.ksf.application

import android.app.Application
import com.iflytek.ksf.component.IRouteMap

/**
 * A component's start-up hook, declared in the manifest as meta-data with the value
 * "ComponentApplication". Its route map is registered right after onCreate.
 */
interface IComponentApplication {
    /** A component without routes keeps the default, which registers nothing. */
    val routeMap: IRouteMap
        get() = IRouteMap.Empty

    fun onCreate(application: Application, options: ApplicationOptions)
}
