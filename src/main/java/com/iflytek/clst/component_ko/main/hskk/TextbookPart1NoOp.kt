/*
 * An empty no-argument callback; invoking it has no effect.
 */
package com.iflytek.clst.component_ko.main.hskk

private object TextbookPart1NoOp : Function0<Unit> {
    override fun invoke() {
    }
}
