/*
 * Stores a MotionLayoutScope with composable content, and invoking the wrapper calls the content
 * within that scope.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.MotionLayoutScope

private class InlinedConstraintContentB(
    private val scope: MotionLayoutScope,
    private val content: @Composable () -> Unit
){

    @Composable
    operator fun invoke(){ with(scope) {content()} }
}
