/*
 * Accepts a Boolean result and ignores it, for callers that must pass a result callback.
 */
package com.iflytek.clst.component_main.homepage.compose

private object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
