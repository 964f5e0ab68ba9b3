/*
 * A callback object taking no arguments whose invoke does nothing.
 */
package com.iflytek.clst.special_train.activity

internal object SpecialTrainListActivityKtPreviewContent1 : Function0<Unit> {
    override fun invoke() {
    }
}
