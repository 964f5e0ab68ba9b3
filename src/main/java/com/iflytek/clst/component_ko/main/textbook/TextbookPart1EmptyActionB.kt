/*
 * Another no-argument action whose body performs no work at all.
 */
package com.iflytek.clst.component_ko.main.textbook

private object TextbookPart1EmptyActionB : () -> Unit {
    override fun invoke() = Unit
}
