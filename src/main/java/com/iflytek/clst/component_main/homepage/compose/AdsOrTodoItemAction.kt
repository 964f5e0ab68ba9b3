package com.iflytek.clst.component_main.homepage.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoBean
import com.iflytek.library_business.services.HomeworkRouteService
import com.therouter.TheRouter
import kotlinx.coroutines.launch

internal class AdsOrTodoItemAction(
    val fragment: Fragment,
    val viewModel: HomeStudyViewModel,
    val startExamAction: (item: PaperBean) -> Unit,
    val lifecycleScope: LifecycleCoroutineScope,
) : (ActionType) -> Unit {
    override fun invoke(it: ActionType) {
        if (it is ActionType.CLICK) {
            val bean = it.data as TodoBean
            Analysis.logEvent("home_click", mapOf("btn_type" to "home_todo"))

            when (bean.type) {
                // 作业
                1 -> {
                    Analysis.logEvent(
                        "stu_homework_click",
                        mapOf(
                            "homework_id" to bean.homeworkId.toString(),
                            "homework_type" to "",
                            "click_source" to "待办中心"
                        )
                    )
                    // If no HomeworkRouteService is registered, nothing happens. requireActivity
                    // throws when the fragment is detached.
                    TheRouter.get(HomeworkRouteService::class.java)?.routeToHomework(
                        fragment.requireActivity() as AppCompatActivity,
                        bean.homeworkId
                    )
                }

                // 直播课程
                2 -> {
                    viewModel.openLiveLesson(fragment.requireContext(), bean)
                }
                // 课堂训练
                3 -> {
                    // Here a detached fragment skips the exercise instead of throwing. Missing ids
                    // and a missing title become empty strings.
                    fragment.activity?.let { act ->
                        viewModel.openClassExerciseAsync(
                            act,
                            bean.assignRecordId.orEmpty(),
                            bean.exerciseId.orEmpty(),
                            bean.title.orEmpty(),
                            bean.leftTime
                        )
                    }
                }

                4 -> {
                    // The exam starts only when the conversion yields a PaperBean. Type values
                    // outside 1 to 4 match no branch and only log home_click.
                    bean.toExamPaperBean()?.let {
                        startExamAction(it)
                    }
                }
            }
        } else if (it == ActionType.REFRESH) {
            lifecycleScope.launch {
                viewModel.todoList()
            }
        }
    }
}
