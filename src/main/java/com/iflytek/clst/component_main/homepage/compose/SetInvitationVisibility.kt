/*
 * Sets enableInvitationCfg to true only when the invitation button flag is true and the local
 * flavor has the feature_invitation feature; either one false gives false.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.flavor.localFlavor

private class SetInvitationVisibility(
    private val showInvitationBtn: Boolean,
) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(
            enableInvitationCfg = showInvitationBtn && localFlavor.feature.hasFeature("feature_invitation"),
        )
    }
}
