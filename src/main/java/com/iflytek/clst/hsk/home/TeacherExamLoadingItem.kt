/*
 * Shows a spinner as a lazy-list item; fillMaxWidth followed by wrapContentWidth makes the item
 * span the list width while the indicator stays centered horizontally.
 */
package com.iflytek.clst.hsk.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.TeacherExamLoadingItem() {
    CircularProgressIndicator(
        Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
    )
}
