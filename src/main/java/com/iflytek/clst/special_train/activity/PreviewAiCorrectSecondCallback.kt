/*
 * A shared object typed as () -> Unit whose invoke body is empty.
 */
package com.iflytek.clst.special_train.activity

private object PreviewAiCorrectSecondCallback : () -> Unit {
    override fun invoke() {
    }
}
