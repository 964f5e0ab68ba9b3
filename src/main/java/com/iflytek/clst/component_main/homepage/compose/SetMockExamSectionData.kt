/*
 * Forwards a possibly null paper bean to the view model's setMockExamSectionData, so the view
 * model can be passed as a callback.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean

private class SetMockExamSectionData(
    private val viewModel: HomeStudyViewModel,
) : (PaperBean?) -> Unit {
    override fun invoke(data: PaperBean?) {
        viewModel.setMockExamSectionData(data)
    }
}
