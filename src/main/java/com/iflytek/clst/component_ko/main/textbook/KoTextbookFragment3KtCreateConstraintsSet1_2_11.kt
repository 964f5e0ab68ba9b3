/*
 * Supplies a constraint block usable wherever a ConstrainScope lambda is expected; invoke fixes
 * the width and places the element below second.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// 140dp wide, centered horizontally under the given reference.
internal class KoTextbookFragment3KtCreateConstraintsSet1_2_11(
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.value(140.dp)
        scope.start.linkTo(second.start)
        scope.end.linkTo(second.end)
        // Leaves a 10dp gap between second's bottom edge and this element's top.
        scope.top.linkTo(second.bottom, 10.dp)
    }
}
