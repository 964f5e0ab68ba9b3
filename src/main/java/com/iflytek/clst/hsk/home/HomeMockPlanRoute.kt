/*
 * Asks the view model for the word study plan and picks the route from the answer: with a plan it
 * goes to the remember path carrying the plan's id and name, otherwise to the plan path carrying
 * the current level number.
 */
package com.iflytek.clst.hsk.home

import com.iflytek.library_business.utils.routeTo

suspend fun routeToPlan(
    fragment: HomeMockFragment,
) {
    // Destructuring takes only component1 of the result; null there selects the level route.
    val (result) = fragment.viewModel.getPlan()
    if (result != null) {
        routeTo("/skill_up_a/su_word_remember", HomeMockPlanBundleFiller(result))
    } else {
        routeTo("/skill_up_a/su_word_plan", HomeMockLevelBundleFiller(fragment))
    }
}
