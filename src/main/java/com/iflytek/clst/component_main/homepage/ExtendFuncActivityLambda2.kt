/*
 * Lazy grid item content showing the tool section's title, read from string resources, as bold 20
 * sp text in a fixed color.
 */
package com.iflytek.clst.component_main.homepage

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R

/**
 * Because it is stored as a composable lambda with a LazyGridItemScope receiver, it can be handed
 * straight to a grid item as its content; the padding leaves 20 dp above the text and 5 dp below.
 */
internal val ExtendFuncActivityLambda2: @Composable LazyGridItemScope.() -> Unit = {
    Text(
        stringResource(R.string.main_home_tool_title),
        modifier = Modifier.padding(top = 20.dp, bottom = 5.dp),
        color = Color(0xFF3C3C3C),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
}
