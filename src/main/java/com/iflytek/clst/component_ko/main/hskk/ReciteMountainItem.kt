/*
 * Builds the list header by passing the view model's book name, book description and the
 * select-dialog callback to TextbookPart1, which draws the top banner.
 */
package com.iflytek.clst.component_ko.main.hskk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.iflytek.clst.component_ko.main.ReciteWordViewModel

@Composable
fun LazyItemScope.ReciteMountainItem(
    koViewModel: ReciteWordViewModel,
    onShowSelectDialog: () -> Unit
) {
    val bookName = koViewModel.bookName
    val bookDesc = koViewModel.bookDesc
    TextbookPart1(title = bookName, subTitle = bookDesc, onClick = { onShowSelectDialog() })

}
