/*
 * Another no-argument callback object whose invoke returns without doing anything.
 */
package com.iflytek.clst.special_train.activity

internal object SpecialTrainListActivityKtPreviewContent22 : Function0<Unit> {
    override fun invoke() {
    }
}
