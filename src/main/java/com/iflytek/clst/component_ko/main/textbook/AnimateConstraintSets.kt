/*
 * Animates one progress value back and forth between a start and an end constraint set as new sets
 * arrive on a channel. The side that progress is heading toward receives the incoming set, and the
 * direction flips after each animation. The optional listener runs once every finished animation.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private suspend fun animateConstraintSets(
        channel: Channel<ConstraintSet>,
        direction: MutableState<Int>,
        progress: Animatable<Float, AnimationVector1D>,
        animationSpec: AnimationSpec<Float>,
        finishedAnimationListener: (() -> Unit)?,
        startConstraint: MutableState<ConstraintSet>,
        endConstraint: MutableState<ConstraintSet>
) {
    // Suspends between arrivals and returns only when the channel is closed; since animateTo also
    // suspends, sets sent during an animation wait in the channel.
    for (constraintSet in channel) {
        // Prefer the newest queued set so intermediate ones are skipped
        val newConstraintSet = channel.tryReceive().getOrNull() ?: constraintSet
        // Picks the set last reached: with direction 1 the next move goes toward 1, so progress
        // rests at the start side; otherwise it rests at the end side.
        val startSet = when (direction.value) {
            1 -> {
                startConstraint.value
            }
            else -> {
                endConstraint.value
            }
        }
        // If the newest set equals the one already shown, it is skipped with no animation and no
        // listener call.
        if (newConstraintSet != startSet) {
            // Direction 1 fills end and animates toward 1, while direction 0 fills start and
            // animates toward 0.
            if (direction.value == 1) endConstraint.value =
                newConstraintSet else startConstraint.value = newConstraintSet
            progress.animateTo(
                    direction.value.toFloat(),
                    animationSpec
            )
            // After reaching 1, direction becomes 0, so the next set replaces start and progress
            // runs back to 0.
            direction.value = if (direction.value == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
