/*
 * Draws one sub-item of a part as a SpecialTrainItem, using the reading icon, the item's name and
 * a status mapped from resStatus through ResourceStatusTypes.from. Its click handler is kept in
 * the composer's remembered slot, so recomposition reuses the same lambda until the callback or
 * the item changes. When the change bits and skipping mode allow, the whole body is skipped.
 */
package com.iflytek.clst.special_train.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.iflytek.clst.special_train.entities.SpecialTrainSubInfo
import com.iflytek.library_business.R
import com.iflytek.library_business.entity.ResourceStatusTypes

import kotlin.jvm.functions.Function3

internal class SpecialTrainListActivityKtSpecialTrainPartLayout1111(
    private val onClickItem: (SpecialTrainSubInfo) -> Unit,
    private val dirty: Int,
) : Function3<SpecialTrainSubInfo, Composer, Int, Unit> {

    override operator fun invoke(data: SpecialTrainSubInfo, composer: Composer, changed: Int) {
        var changedFlags = changed
        sourceInformation(composer, "C270@10383L21,266@10135L292:SpecialTrainListActivity.kt#pq0ydo")
        // Record whether the item differs from the previous composition
        if ((changedFlags and 14) == 0) {
            changedFlags = changedFlags or (if (composer.changed(data)) 4 else 2)
        }
        if ((changedFlags and 91) != 18 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-1441467018, changedFlags, -1, "com.iflytek.clst.special_train.activity.SpecialTrainPartLayout.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpecialTrainListActivity.kt:265)")
            // Remembered click handler, recreated when the callback or the item changes
            composer.startReplaceableGroup(511388516)
            sourceInformation(composer, "CC(remember)P(1,2):Composables.kt#9igjgp")
            // This uses or rather than ||, so both changed calls always run. Each call records the
            // current value in the composer, and short-circuiting would leave the second value
            // unrecorded for the next comparison.
            val invalid = composer.changed(onClickItem) or composer.changed(data)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on first composition. A
            // fresh lambda is stored in that case as well as after either input changes.
            if (invalid || onClick === Composer.Empty) {
                onClick = { onClickItem(data) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            SpecialTrainListActivityKt.SpecialTrainItem(
                null, R.drawable.main_home_icon_reading, data.name,
                ResourceStatusTypes.Companion.from(data.resStatus), onClick as () -> Unit, composer,
                4096, 1
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
