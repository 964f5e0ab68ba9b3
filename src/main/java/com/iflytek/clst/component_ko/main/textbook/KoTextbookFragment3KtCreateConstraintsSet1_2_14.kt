/*
 * Supplies a constraint block placing the element 61dp below first and 75dp in from the parent's
 * start edge.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class KoTextbookFragment3KtCreateConstraintsSet1_2_14(
    private val first: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(first.bottom, 61.dp)
        // With no end link, the element stays at this start margin and is not centered.
        scope.start.linkTo(scope.parent.start, 75.dp)
    }
}
