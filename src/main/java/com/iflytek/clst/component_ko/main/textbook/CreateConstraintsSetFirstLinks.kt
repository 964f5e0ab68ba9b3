/*
 * Places an element 224 dp below the parent's top and 75 dp in from its start, with its end tied
 * to the start of second.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CreateConstraintsSetFirstLinks(
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top, 224.dp)
        p1.start.linkTo(p1.parent.start, 75.dp)
        // Its right edge follows wherever second begins.
        p1.end.linkTo(second.start)
    }
}
