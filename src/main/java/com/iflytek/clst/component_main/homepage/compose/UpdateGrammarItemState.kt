package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.AiCourseBean
import com.iflytek.clst.component_main.homepage.compose.ui.LessonBean

/**
 * The given lessons replace the ones in bean, and copy leaves bean itself unmodified. In state,
 * only aiCourseBean changes.
 */
internal class UpdateGrammarItemState(
    private val model: HomeStudyViewModel,
    private val bean: AiCourseBean,
    private val lessons: List<LessonBean>
) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        model.print("执行updateGrammarItem setState")
        return state.copy(
            aiCourseBean = bean.copy(
                lessons = lessons,
            )
        )
    }
}
