package com.iflytek.ksf.component

import com.therouter.TheRouter

/** The provider registered with TheRouter for T; fails when no module provides it. */
inline fun <reified T> service(): T =
    TheRouter.get(T::class.java) ?: error("no provider of ${T::class.java.name}")
