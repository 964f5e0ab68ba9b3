/*
 * Builds the homepage's course-practice card as stateless Compose UI with fixed text and images.
 * PracticeSection lays out a header row, then a rounded, bordered card holding a book summary, one
 * PracticeItem row and a ViewAllButton. The only input is the onClick callback: the header's
 * IconText reports ActionType.CHANGE through it, and ViewAllButton receives the same callback
 * unchanged. PracticeItem takes no callback.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.HorizontalLine

/**
 * Renders the whole section; onClick defaults to a no-op, so callers and previews may omit it and
 * taps then do nothing here.
 */
@Composable
fun PracticeSection(
    onClick: (ActionType) -> Unit = {}
) {

    // Padding comes before background, so the 15/27/15 dp margins stay outside the white fill.
    Column(
        modifier = Modifier
            .padding(start = 15.dp, top = 27.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "课程同步练习",
                color = Color(0xFF8A8F94),
                fontSize = 13.sp
            )
            // The lambda fixes the value, so this control always reports ActionType.CHANGE.
            IconText(text = "切换教材", modifier = Modifier, onClick = { onClick(ActionType.CHANGE) })
        }

        // Padding precedes border, so the 2 dp rounded outline starts 15 dp below the header and
        // does not enclose that gap.
        Column(
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxWidth()
                .border(
                    width = 2.dp,
                    color = Color(0xFFE5E5E5),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 17.dp, top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_card_songdu),
                    contentDescription = "Book",
                    modifier = Modifier
                        .height(50.dp)
                        .width(36.dp)
                )
                // Height is fixed at 50 dp to match the image, then the bottom padding leaves 46
                // dp, in which SpaceBetween pins the title to the top and the subtitle to the
                // bottom.
                Column(
                    modifier = Modifier
                        .padding(start = 17.dp)
                        .height(50.dp)
                        .padding(bottom = 4.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "HSK发展教程-教程1",
                        color = Color(0xFF3C3C3C),
                        fontSize = 15.sp
                    )
                    Text(
                        text = "学习中文的综合材料",
                        color = Color(0xFF3C3C3C),
                        fontSize = 11.sp
                    )
                }
            }

            HorizontalLine(
                modifier = Modifier
                    .padding(top = 17.dp)
                    .fillMaxWidth()
            )

            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
            ) {
                PracticeItem(2)
                // Height 1 dp is set before the horizontal padding, so the line is inset 17 dp on
                // each side, matching the item's text start and the arrow's end margin.
                Divider(
                    modifier = Modifier
                        .height(1.dp)
                        .padding(
                            start = 17.dp,
                            end = 17.dp
                        ),
                    color = Color(0xFFEAEAEA)
                )
            }

            HorizontalLine()

            // Which ActionType this button reports is decided inside ViewAllButton.
            ViewAllButton(onClick)
        }
    }

}

/**
 * Draws one numbered row with a fixed title and progress text; the prefix adds one zero before
 * index, so 2 renders "02." and 12 renders "012.".
 */
@Composable
private fun PracticeItem(index: Int = 1) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    )
    {

        Row(
            modifier = Modifier.padding(
                start = 17.dp,
                top = 15.dp,
                bottom = 16.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The enclosing Row aligns its children to Top, so the 3 dp top padding shifts the
            // number down beside the taller title.
            Text(
                text = "0${index}.",
                modifier = Modifier
                    .padding(
                        top = 3.dp
                    ),
                color = Color(0xFFC1C2C5),
                fontSize = 15.sp,
            )

            Column(
                modifier = Modifier
                    .padding(start = 22.5.dp),
            ) {
                Text(
                    text = "你好",
                    color = Color(0xFF31363D),
                    fontSize = 15.sp
                )

                Text(
                    text = "已练习 1 / 5",
                    color = Color(0xFFC1C2C5),
                    fontSize = 12.sp
                )
            }
        }

        // With contentDescription null, accessibility services treat the arrow as decorative; the
        // outer SpaceBetween pushes it to the right edge, 17 dp in.
        Image(
            painter = painterResource(id = R.drawable.common_icon_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 17.dp)
                .height(10.dp)
                .width(10.dp),
            contentScale = ContentScale.Fit
        )
    }
}
