/*
 * Built with an AI course bean, it returns a state copy whose aiCourseBean is replaced by that
 * bean.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.AiCourseBean

private class SetAiCourseState(
    private val bean: AiCourseBean,
) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(aiCourseBean = bean)
    }
}
