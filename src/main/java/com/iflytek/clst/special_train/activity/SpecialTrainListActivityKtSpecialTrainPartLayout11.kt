/*
 * Renders one row of a lazy list. It takes the row index, looks up the matching part in the
 * captured list and draws it as a SpecialTrainPart with the part's name and sub-list. Each
 * sub-item is drawn by a SpecialTrainListActivityKtSpecialTrainPartLayout1111, which receives the
 * same click callback and dirty value and is wrapped by composableLambda under a fixed key. The
 * composer's change bits decide whether the body runs or the group is skipped.
 */
package com.iflytek.clst.special_train.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.iflytek.clst.special_train.entities.SpecialTrainPartInfo
import com.iflytek.clst.special_train.entities.SpecialTrainSubInfo

import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

internal class SpecialTrainListActivityKtSpecialTrainPartLayout11(
    private val specialTrainPartList: List<SpecialTrainPartInfo>,
    private val onClickItem: (SpecialTrainSubInfo) -> Unit,
    private val dirty: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // This is a local copy of the incoming bits, so the index check can add its result without
        // touching changed, which is still what the trace receives.
        var changedFlags = changed
        sourceInformation(
            composer,
            "C*261@9912L533:SpecialTrainListActivity.kt#pq0ydo"
        )
        // Record whether the index differs from the previous composition
        if ((changed and 112) == 0) {
            changedFlags = changedFlags or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the masked bits equal 144 and the composer is in skipping
        // mode. In any other case it runs and emits the part.
        if ((changedFlags and 721) != 144 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                1903321278,
                changed,
                -1,
                "com.iflytek.clst.special_train.activity.SpecialTrainPartLayout.<anonymous>.<anonymous> (SpecialTrainListActivity.kt:258)"
            )
            // getOrNull returns null for an index past the end of the list, so that row draws
            // nothing instead of throwing.
            specialTrainPartList.getOrNull(index)?.let { part ->
                SpecialTrainListActivityKt.SpecialTrainPart(
                    Modifier.padding(top = 20.dp), part.partName, part.subList,
                    composableLambda(composer, -1441467018, true, SpecialTrainListActivityKtSpecialTrainPartLayout1111(onClickItem, dirty)) as Function3<SpecialTrainSubInfo, Composer, Int, Unit>, composer, 3590, 0
                )
            }

            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
