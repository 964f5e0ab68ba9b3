/*
 * Copies a study plan entity's id and name into a route bundle under "plan_id" and "plan_name".
 */
package com.iflytek.clst.hsk.home

import android.os.Bundle
import com.iflytek.clst.hsk.SuWordStudyPlanEntity

class HomeMockPlanBundleFiller(
    private val result: SuWordStudyPlanEntity,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("plan_id", result.plan_id)
        bundle.putString("plan_name", result.name)
    }
}
