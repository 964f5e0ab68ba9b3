package com.iflytek.ksf.component

/**
 * A set of routes that a component adds to the router when registered.
 */
interface IRouteMap {
    fun register()

    object Empty : IRouteMap {
        override fun register() {}
    }
}
