/*
 * Runs the suspend routeToPlan inside the fragment's lifecycleScope, so the plan lookup is
 * cancelled if that lifecycle is destroyed.
 */
package com.iflytek.clst.hsk.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class HomeMockPlanLaunchAction(
    private val fragment: HomeMockFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            routeToPlan(fragment)
        }
    }
}
