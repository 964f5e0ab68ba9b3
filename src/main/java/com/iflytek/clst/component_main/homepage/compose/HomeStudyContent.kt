/*
 * Chooses one of two home-page layouts from the view model's useNewHomeUI flag, logs a matching
 * analytics event, and hands the fragment's startExam in as the exam-start action.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.analysis.logEvent2

internal class HomeStudyContent(private val fragment: ComposeHomeStudyFragment) {

    @Composable
    operator fun invoke() {
        if (fragment.vm.useNewHomeUI) {
            // Keyed on Unit, each event fires once when its branch enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) { Analysis.logEvent2("event_home_new_export") }
            fragment.PageContent3(fragment::startExam)
        } else {
            LaunchedEffect(Unit) { Analysis.logEvent2("event_home_export") }
            fragment.PageContent(fragment::startExam)
        }
    }

}
