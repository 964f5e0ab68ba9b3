package com.iflytek.clst.component_compose.common

import android.os.SystemClock
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable as foundationClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Taps closer together than this are taken as one (guards against double opening a screen). */
private const val CLICK_INTERVAL_MS = 500L

/**
 * Click with the theme's ripple; a second tap within [CLICK_INTERVAL_MS] is ignored.
 */
fun Modifier.clickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable2(enabled, LocalIndicationMarker, onClick)

/** Marker meaning "use LocalIndication.current". */
private object LocalIndicationMarker : Indication

/**
 * Click without a default ripple unless [indication] is given (pass null for no feedback at all);
 * a second tap within [CLICK_INTERVAL_MS] is ignored.
 */
fun Modifier.clickable2(
    enabled: Boolean = true,
    indication: Indication? = null,
    onClick: () -> Unit,
): Modifier = composed {
    var last = remember { longArrayOf(0L) }
    val source = remember { MutableInteractionSource() }
    val shown = if (indication === LocalIndicationMarker) LocalIndication.current else indication
    foundationClickable(source, shown, enabled) {
        val now = SystemClock.elapsedRealtime()
        if (now - last[0] >= CLICK_INTERVAL_MS || last[0] == 0L) {
            last[0] = now
            onClick()
        }
    }
}
