/*
 * Placeholder no-argument action that returns Unit without any effect.
 */
package com.iflytek.clst.component_ko.main.textbook

private object TextbookPart1EmptyActionA : () -> Unit {
    override fun invoke() = Unit
}
