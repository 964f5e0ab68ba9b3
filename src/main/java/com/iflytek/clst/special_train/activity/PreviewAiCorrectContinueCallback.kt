/*
 * Wraps a given action as a function object that forwards each call unchanged.
 */
package com.iflytek.clst.special_train.activity

private class PreviewAiCorrectContinueCallback(private val onClickContinue: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickContinue()
    }
}
