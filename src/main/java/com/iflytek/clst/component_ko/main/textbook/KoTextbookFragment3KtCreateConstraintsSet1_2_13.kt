/*
 * Supplies a constraint block whose invoke drops the element 61dp under last and takes its
 * horizontal position from the parent's edges.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Below the given reference, centered horizontally in the parent.
internal class KoTextbookFragment3KtCreateConstraintsSet1_2_13(
    private val last: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // The 61dp margin runs from last's bottom edge to this element's top.
        scope.top.linkTo(last.bottom, 61.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
