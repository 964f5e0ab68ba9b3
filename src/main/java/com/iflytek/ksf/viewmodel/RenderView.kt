package com.iflytek.ksf.viewmodel

import androidx.lifecycle.LifecycleOwner

/**
 * Binds the views of [owner] to states inside [scope]: a ViewRenderScope, or a page's own
 * subclass of it that adds bindings. The states are observed in the scope's coroutine scope.
 */
@Suppress("UNUSED_PARAMETER")
fun <S : ViewRenderScope> renderView(owner: LifecycleOwner, scope: S, block: S.() -> Unit) = scope.block()
