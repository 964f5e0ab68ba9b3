/*
 * A stateless object block that sets the element 224dp from the parent top and 75dp from its
 * start.
 */
package com.iflytek.clst.component_ko.main.textbook

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object KoTextbookFragment3KtCreateConstraintsSet1_2_5 : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 224.dp)
        // With no end link, the element stays left-aligned at this margin.
        scope.start.linkTo(scope.parent.start, 75.dp)
    }
}
