/*
 * Holds composable lambdas as fields of one object, so each lambda value is created once and
 * reused wherever the weakness analysis UI passes it as row content, lazy list item content, or
 * content for a weak word or grammar entry. Six fields point at singletons defined elsewhere; only
 * the last two build their UI here.
 */
package com.iflytek.clst.component_ko.ui.weaknessanalysis

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.WeaknessGrammar
import com.iflytek.clst.component_ko.entity.WeaknessWord
import com.iflytek.clst.component_ko.ui.learningrecord.EllipsisText

internal object `ComposableSingletons$WeaknessAnalysisActivityKt` {
    val lambda_1: @Composable () -> Unit =
        ComposableSingletonsWeaknessAnalysisActivity1

    val lambda_2: @Composable (RowScope.() -> Unit) =
        ComposableSingletonsWeaknessAnalysisActivity2

    /**
     * Three separate item-content fields for lazy list items, each referring to its own singleton.
     */
    val lambda_3: @Composable LazyItemScope.() -> Unit =
        ComposableSingletonsWeaknessAnalysisActivity3

    val lambda_4: @Composable LazyItemScope.() -> Unit =
        ComposableSingletonsWeaknessAnalysisActivity4

    val lambda_5: @Composable LazyItemScope.() -> Unit =
        ComposableSingletonsWeaknessAnalysisActivity5

    val lambda_6: @Composable ((WeaknessWord) -> Unit) =
        ComposableSingletonsWeaknessAnalysisActivity6

    // Grammar item label; a missing name shows as an empty label.
    val lambda_7: @Composable ((WeaknessGrammar) -> Unit) = {
        TextItem(it.syntaxName ?: "") {}
    }

    /**
     * Row content for the improve label: it fills the row width, is centred vertically through
     * RowScope.align and has 8 dp of padding on each side. The text is centred, blue, 13 sp on an
     * 18.5 sp line height.
     */
    val lambda_8: @Composable (RowScope.() -> Unit) = {
        EllipsisText(
            stringResource(R.string.ko_improve),
            Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .padding(horizontal = 8.dp),
            TextStyle(
                color = Color(0xFF2F80FE),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.5.sp
            )
        )
    }

}
