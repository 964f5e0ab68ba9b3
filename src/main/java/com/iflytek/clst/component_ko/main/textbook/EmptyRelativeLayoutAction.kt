/*
 * Provides a callback that accepts a RelativeLayout and does nothing with it.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.widget.RelativeLayout

private object EmptyRelativeLayoutAction : (RelativeLayout) -> Unit {
    override fun invoke(p1: RelativeLayout) = Unit
}
