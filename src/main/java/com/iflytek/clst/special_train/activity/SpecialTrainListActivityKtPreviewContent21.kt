/*
 * A one-argument callback that accepts a SpecialTrainSubInfo, ignores it and does nothing.
 */
package com.iflytek.clst.special_train.activity

import com.iflytek.clst.special_train.entities.SpecialTrainSubInfo

internal object SpecialTrainListActivityKtPreviewContent21 : Function1<SpecialTrainSubInfo, Unit> {
    override fun invoke(it: SpecialTrainSubInfo) {
    }
}
