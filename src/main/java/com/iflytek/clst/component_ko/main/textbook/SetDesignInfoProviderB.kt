/*
 * Assigns the MotionMeasurer it was built with as the designInfoProvider in a semantics block,
 * which lets readers of the node's design info reach that measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // constraintlayout-compose keeps MotionMeasurer and designInfoProvider internal
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.designInfoProvider

private class SetDesignInfoProviderB(
        private val measurer: MotionMeasurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
