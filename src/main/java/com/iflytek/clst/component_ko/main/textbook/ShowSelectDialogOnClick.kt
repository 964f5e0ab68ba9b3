/*
 * Adapts a no-argument dialog callback into a TextView handler that ignores the view.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.widget.TextView

private class ShowSelectDialogOnClick(
        private val onShowSelectDialog: () -> Unit,
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) = onShowSelectDialog()
}
