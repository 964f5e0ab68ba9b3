/*
 * Draws a grey button capped at 120 dp whose one-line label scrolls when it does not fit. A tap
 * hides the billboard panel at once. It then posts a receipt with false for the current billboard
 * in a coroutine and clears the billboard state.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.iflytek.library_business.entity.Billboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BillboardButton(
    scope: CoroutineScope,
    showBillboards: MutableState<Boolean>,
    billboard: MutableState<Billboard?>,
    viewModel: HomeStudyViewModel,
    text: String
) {
    Button(
        onClick = {
            showBillboards.value = false
            scope.launch {
                // The billboard is read inside the coroutine, not at tap time. If it is null by
                // then, nothing is posted.
                val it = billboard.value
                it?.let {
                    viewModel.postBillboardReceipt(it.bid ?: "", false)
                    // Clearing the state means a second tap finds null and posts no second
                    // receipt.
                    billboard.value = null
                }
            }
        },
        modifier = Modifier.sizeIn(maxWidth = 120.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Gray, contentColor = Color.White)
    ) {
        Text(
            text = text,
            modifier = Modifier.sizeIn(maxWidth = 120.dp).basicMarquee(),
            maxLines = 1
        )
    }
}
