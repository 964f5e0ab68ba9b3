/*
 * Renders the bean at a list index as a CardItemUi card, as the item body of a lazy list over a
 * fixed homework list.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.iflytek.clst.component_ko.entity.HomeworkBean

private class HomeworkDoingItemContent(private val items: List<HomeworkBean>) :
    @Composable ((LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The scope argument is unused, and index must be within items.
        val bean = items[index]
        CardItemUi(bean = bean)
    }
}
