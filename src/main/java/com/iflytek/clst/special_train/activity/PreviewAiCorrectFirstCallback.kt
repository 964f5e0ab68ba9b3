/*
 * A single stateless instance usable as () -> Unit; calling it has no effect.
 */
package com.iflytek.clst.special_train.activity

private object PreviewAiCorrectFirstCallback : () -> Unit {
    override fun invoke() {
    }
}
