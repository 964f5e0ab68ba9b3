package com.iflytek.clst.component_ko.main.wizard

import android.view.View
import com.iflytek.library_business.net.KResult

/** The wizard's script could not be loaded: the network error shows (its image retries). */
class WizardDataFailHandler(private val activity: KoWizardActivity) : (KResult.Error) -> Unit {
    override fun invoke(error: KResult.Error) {
        activity.mBinding.netErrorRoot.visibility = View.VISIBLE
    }
}
