/*
 * Wraps a close callback in a function object that forwards each call.
 */
package com.iflytek.clst.user.invitation

private class CloseClickAction(
    private val onCloseClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCloseClick.invoke()
    }
}
