/*
 * Offers a constraint set to a channel without suspending, so a plain click callback can trigger
 * the animating consumer.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private class SendConstraintSetAction(
        private val channel: Channel<ConstraintSet>,
        private val constraintSet: ConstraintSet
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
