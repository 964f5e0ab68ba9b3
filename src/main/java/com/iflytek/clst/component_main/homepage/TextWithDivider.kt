/*
 * Draws a bold 20 sp grey heading with a 1 dp light grey rule below it, stacked in a Column padded
 * 17 dp above and 5 dp below.
 */
package com.iflytek.clst.component_main.homepage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A group heading of the more-tools page with a thin line under it. */
@Composable
fun TextWithDivider(modifier: Modifier = Modifier, text: String) {
    Column(modifier = modifier.padding(top = 17.dp, bottom = 5.dp)) {
        Text(text, color = Color(0xFF3C3C3C), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The 6 dp padding comes before height and background, so it sits outside the coloured
        // area: the spacer takes 7 dp, and only its lower 1 dp is drawn.
        Spacer(Modifier.padding(top = 6.dp).fillMaxWidth().height(1.dp).background(Color(0xFFE5E6EB)))
    }
}
