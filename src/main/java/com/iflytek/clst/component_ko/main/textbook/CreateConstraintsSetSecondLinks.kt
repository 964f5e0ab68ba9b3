/*
 * Gives an element a fixed 170 dp width, aligns it horizontally with first, and puts it 10 dp
 * below first's bottom.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

private class CreateConstraintsSetSecondLinks(
    private val first: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.width = Dimension.value(170.dp)
        // Because the width is fixed, tying both sides to first's edges centers the element under
        // first instead of stretching it.
        p1.start.linkTo(first.start)
        p1.end.linkTo(first.end)
        p1.top.linkTo(first.bottom, 10.dp)
    }
}
