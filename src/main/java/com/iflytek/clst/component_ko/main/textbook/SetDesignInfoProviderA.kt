/*
 * Writes a given MotionMeasurer into the designInfoProvider semantics property, so anything that
 * reads that node's design info gets this measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // constraintlayout-compose keeps MotionMeasurer and designInfoProvider internal
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.designInfoProvider

private class SetDesignInfoProviderA(
        private val measurer: MotionMeasurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
