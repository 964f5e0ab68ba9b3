/*
 * Holds a MotionLayoutScope and a composable content lambda, and calling the wrapper runs that
 * content inside a with block on the scope.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.MotionLayoutScope

private class InlinedConstraintContentA(
    private val scope: MotionLayoutScope,
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        with(scope) { content() }
    }
}
