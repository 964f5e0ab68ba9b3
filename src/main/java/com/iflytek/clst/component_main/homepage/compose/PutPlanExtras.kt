/*
 * Fills a given Bundle with the word study plan's id and name, under the keys plan_id and
 * plan_name.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle

import com.iflytek.clst.component_main.api.SuWordStudyPlanEntity

private class PutPlanExtras(
    private val result: SuWordStudyPlanEntity,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("plan_id", result.plan_id)
        bundle.putString("plan_name", result.name)
    }
}
