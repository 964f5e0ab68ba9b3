/*
 * One stateless instance that can be passed wherever a () -> Unit is needed, doing nothing.
 */
package com.iflytek.clst.special_train.activity

private object PreviewContentEmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
