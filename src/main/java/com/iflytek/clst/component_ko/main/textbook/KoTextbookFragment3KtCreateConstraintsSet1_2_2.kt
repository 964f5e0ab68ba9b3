/*
 * Supplies a constraint block placing the element 224dp below the parent top, to the right of
 * first.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class KoTextbookFragment3KtCreateConstraintsSet1_2_2(
    private val first: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 224.dp)
        scope.start.linkTo(first.end, 85.dp)
        // Because both start and end are linked, the element centers in the span from first.end +
        // 85dp to parent.end - 75dp.
        scope.end.linkTo(scope.parent.end, 75.dp)
    }
}
