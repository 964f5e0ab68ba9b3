/*
 * Wraps a no-argument callback as a TextView handler that ignores the view and runs it.
 */
package com.iflytek.clst.component_ko.main.hskk

import android.widget.TextView

private class AndroidNoBookViewClick(
    private val onShowSelectDialog: Function0<Unit>,
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        onShowSelectDialog()
    }
}
