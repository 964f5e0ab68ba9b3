/*
 * A no-argument callback that does nothing when invoked.
 */
package com.iflytek.clst.component_ko.main.hskk

private object TextbookButtonNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
