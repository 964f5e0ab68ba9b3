/*
 * Renders each paged homework item as a CardItemUi card inside a lazy list.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.iflytek.clst.component_ko.entity.HomeworkBean

private class HomeworkEndedItemContent(private val lazyPagingItems: LazyPagingItems<HomeworkBean>) :
    @Composable ((LazyItemScope, Int) -> Unit){
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing LazyPagingItems may trigger loading further pages and returns null for a
        // placeholder, and a null item renders nothing.
        val bean = lazyPagingItems[index]
        bean?.let { CardItemUi(bean = it) }
    }
}
