/*
 * Supplies a shared callback object that does nothing when invoked.
 */
package com.iflytek.clst.component_ko.main.textbook

internal object AndroidNoBookViewEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
