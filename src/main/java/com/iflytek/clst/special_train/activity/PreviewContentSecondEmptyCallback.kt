/*
 * A stateless singleton of type () -> Unit; calling invoke changes nothing.
 */
package com.iflytek.clst.special_train.activity

private object PreviewContentSecondEmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
