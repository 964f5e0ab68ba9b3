/*
 * Writes the study plan's id and name into a route Bundle as plan_id and plan_name.
 */
package com.iflytek.clst.component_ko.main

import android.os.Bundle

import com.iflytek.clst.component_ko.entity.SuWordStudyPlanEntity

internal class KoViewModelStartImproveWordsPlan(private val result: SuWordStudyPlanEntity) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("plan_id", result.plan_id)
        bundle.putString("plan_name", result.name)
    }
}
