/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package com.iflytek.clst.component_ko.main.textbook

private object TextbookButtonEmptyAction : () -> Unit {

    override fun invoke() = Unit
}
