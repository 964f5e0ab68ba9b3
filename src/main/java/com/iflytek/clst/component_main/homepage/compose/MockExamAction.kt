/*
 * Click handler for the mock exam card. It logs home_click tagged mock_exam for every action type,
 * then hands the action, the lifecycle scope and the exam-start callback to the view model.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.lifecycle.LifecycleCoroutineScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean

internal class MockExamAction(
    val viewModel: HomeStudyViewModel,
    val lifecycleScope: LifecycleCoroutineScope,
    val startExamAction: (it: PaperBean) -> Unit,
) : (ActionType) -> Unit {
    override fun invoke(it: ActionType) {
        Analysis.logEvent("home_click", mapOf("btn_type" to "mock_exam"))
        viewModel.onMockExamClick(it, lifecycleScope, startExamAction)
    }
}
