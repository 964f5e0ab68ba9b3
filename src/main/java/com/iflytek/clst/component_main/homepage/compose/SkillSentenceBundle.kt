/*
 * Puts type_id 2 into the bundle that goes with the su_book route.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle

internal object SkillSentenceBundle : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("type_id", 2)
    }
}
