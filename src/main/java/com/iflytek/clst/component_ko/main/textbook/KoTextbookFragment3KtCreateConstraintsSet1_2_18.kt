/*
 * Supplies a constraint block usable wherever a ConstrainScope lambda is expected; invoke fixes a
 * wider width and places the element below first.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// 170dp wide, centered horizontally under the given reference.
internal class KoTextbookFragment3KtCreateConstraintsSet1_2_18(
    private val first: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.value(170.dp)
        scope.start.linkTo(first.start)
        scope.end.linkTo(first.end)
        // Leaves a 10dp gap between first's bottom edge and this element's top.
        scope.top.linkTo(first.bottom, 10.dp)
    }
}
