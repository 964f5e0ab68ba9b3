/*
 * Supplies a constraint block usable wherever a ConstrainScope lambda is expected; invoke fixes
 * the width and places the element below third.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// 140dp wide, centered horizontally under the given reference.
internal class KoTextbookFragment3KtCreateConstraintsSet1_2_12(
    private val third: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.value(140.dp)
        scope.start.linkTo(third.start)
        scope.end.linkTo(third.end)
        // Leaves a 10dp gap between third's bottom edge and this element's top.
        scope.top.linkTo(third.bottom, 10.dp)
    }
}
