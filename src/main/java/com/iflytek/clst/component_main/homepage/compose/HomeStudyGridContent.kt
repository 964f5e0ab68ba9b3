/*
 * Builds the home study grid as a callback on LazyGridScope. It adds the ads or to-do item, the
 * easy-learn item, the mock-exam item, the culture item and a bottom spacer. They appear in that
 * order, because the grid lays out items in the order they are added. The view model, fragment and
 * exam-start action are shared by several sections. Coroutine work uses the fragment's
 * lifecycleScope.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoBean

internal class HomeStudyGridContent(
    private val viewModel: HomeStudyViewModel,
    private val fragment: ComposeHomeStudyFragment,
    private val startExamAction: (PaperBean) -> Unit,
    private val isVip: Boolean,
    private val todoList: State<List<TodoBean>>,
) : (LazyGridScope) -> Unit {

    override fun invoke(p1: LazyGridScope) {
        p1.run {
            // Reading the State here, inside the grid builder, gives the to-do section the current
            // list each time the grid content is rebuilt.
            val todos = todoList.value
            adsOrTodoItem(
                viewModel,
                todos,
                fragment,
                startExamAction,
                fragment.lifecycleScope
            )
            easyLearnItem(viewModel, isVip)
            mockExamItem(
                viewModel,
                startExamAction,
                fragment.lifecycleScope
            )
            cultureItem()
            // Spans two columns to leave 20dp of space after the last section.
            item(span = { GridItemSpan(2) }) {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }

}
