/*
 * A RelativeLayout handler that does nothing with the view it is given.
 */
package com.iflytek.clst.component_ko.main.hskk

import android.widget.RelativeLayout

private object AndroidNoBookViewLayout : Function1<RelativeLayout, Unit> {
    override fun invoke(view: RelativeLayout) {
    }
}
