/*
 * Draws a home-page card for an AI course. The card has a header row with the section title, a
 * small progress ring and a percentage label, then up to three lesson rows separated by dividers,
 * then a line and a view-all button. Every click goes up through a single onClick callback that
 * carries an ActionType and a position. Each lesson row shows an optional VIP badge, a one-line
 * title, and either a star rating or an unlearned label.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.HorizontalLine
import com.iflytek.clst.component_main.ui.component.cardStyle

import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.min

/**
 * bean.progress is read as a fraction. It is multiplied by 100 for the text label and clamped at 1
 * for the ring, so both show the same value only while progress stays within 1.
 */
@Composable
fun GrammarSection(
    bean: AiCourseBean = AiCourseBean(
        progress = 0.12345f,
        lessons = listOf(
            LessonBean(1, 1), LessonBean(1, 1), LessonBean(1, 1)
        )
    ),
    onClick: (ActionType, position: Int) -> Unit = { _, _ -> }
) {
    Column(
        modifier = Modifier
            .padding(start = 15.dp, top = 16.dp, end = 15.dp)
            .cardStyle()
    ) {
        ConstraintLayout(modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()) {

            val (title, progressImg, progressText) = createRefs()

            Text(
                text = stringResource(id = R.string.main_ai_section_name),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF3C3C3C),
                modifier = Modifier
                    .padding(start = 17.dp)
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
            // Percentage rounded down to at most two decimals
            val format = DecimalFormat("0.##")
            // FLOOR truncates instead of rounding to nearest. With the default progress, 0.12345 ×
            // 100 = 12.345, which prints as "12.34" rather than "12.35".
            format.roundingMode = RoundingMode.FLOOR
            val fProgress = format.format(bean.progress * 100)
            Text(
                text = stringResource(id = R.string.main__home_learning_progress_label, fProgress),
                fontSize = 12.sp,
                color = Color(0xFF777777),
                modifier = Modifier
                    .padding(end = 17.dp)
                    .constrainAs(progressText) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    })

            // min caps the ring at full when progress exceeds 1, while the label can still show
            // more than 100.
            CircularProgressIndicator(
                progress = min(bean.progress, 1f),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .height(14.dp)
                    .width(14.dp)
                    .constrainAs(progressImg) {
                        // The ring is anchored to the label's start and centered on its top and
                        // bottom. It therefore stays just left of the label, with 8 dp of end
                        // padding as the gap, however wide the text grows.
                        top.linkTo(progressText.top)
                        end.linkTo(progressText.start)
                        bottom.linkTo(progressText.bottom)
                    },
                color = Color(0xFF237DFF),
                strokeWidth = 3.dp,
                backgroundColor = Color(0x1A237DFF)
            )
        }

        Column {
            // Only the first three lessons are shown. An empty list renders no rows and no
            // dividers.
            val lessons = bean.lessons.take(3)
            lessons.forEachIndexed { index, it ->
                GrammarItem(it) {
                    // The index is the position within the capped list. It is passed along with
                    // whatever action the row produced.
                    onClick.invoke(it, index)
                }

                // Dividers go only between rows, so n rows get n − 1 dividers. For example, three
                // lessons give two dividers.
                if (index < lessons.size - 1) {
                    Divider(
                        modifier = Modifier
                            .height(1.dp)
                            .padding(start = 15.dp, end = 15.dp),
                        color = Color(0xFFFAFAFA)
                    )
                }
            }
        }
        HorizontalLine()
        // Position -1 marks an action that belongs to no lesson row.
        ViewAllButton { onClick.invoke(ActionType.VIEWALL, -1) }
    }
}


/**
 * Builds one fixed-height clickable row. Its click reports ActionType.CLICK wrapping this lesson,
 * and GrammarSection adds the row index.
 */
@Composable
private fun GrammarItem(
    bean: LessonBean = LessonBean(
        1,
        1,
        "计算卡吕大口井手动阀手动阀手动阀手动阀手动阀手动阀手动阀手动阀",
        resource_status = 1,
        learned = true,
    ),
    onClick: (ActionType) -> Unit = {}
) {
    Row(
        verticalAlignment = Alignment.CenterVertically, modifier = Modifier
            .fillMaxWidth()
            .height(57.dp)
            .clickable {
                onClick.invoke(ActionType.CLICK(bean))
            }
            .padding(start = 17.dp, end = 17.dp)
    ) {
        // The gold VIP badge appears only when resource_status equals 1. Any other value shows no
        // badge.
        if (bean.resource_status == 1) {
            Box(
                Modifier
                    .padding(start = 4.5.dp)
                    .width(36.dp)
                    .height(18.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(Color(0xFFE8C073)), contentAlignment = Alignment.Center
            ) {
                Text(text = "VIP", color = Color.White, fontSize = 10.sp)
            }
        }
        // weight(1f) lets the title take all the width left over, which pushes the rating or label
        // to the row's end. Longer titles are cut to one line with an ellipsis.
        Text(
            text = bean.lesson_title,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF3C3C3C),
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // A learned lesson shows stars from lesson_stars. Any other lesson shows the unlearned
        // text instead.
        if (bean.learned) {
            StarRating(modifier = Modifier, progress = bean.lesson_stars)
        } else {
            Text(
                text = stringResource(id = R.string.main_home_unlearned_label),
                fontSize = 10.sp,
                color = Color(0xFF777777),
            )
        }
    }
}

@Composable
fun StarRating(
    modifier: Modifier = Modifier, totalCount: Int = 3, progress: Int = 1
) {
    Row(modifier = modifier) {
        repeat(totalCount) {
            // The star at index i is tinted when i < progress. With totalCount 3 and progress 2,
            // stars 0 and 1 are yellow and star 2 is not. A progress of 0 or less tints none, and
            // a progress above totalCount tints all of them.
            StarImage(it <= progress - 1)
        }
    }
}

@Composable
private fun StarImage(yellow: Boolean = true) {
    // A null filter leaves the drawable in its own colors, which gives the unearned look.
    val colorFilter = if (yellow) ColorFilter.tint(color = Color(0xFFFFC052)) else null

    Image(painterResource(id = R.drawable.main_home_ai_star_default),
        contentDescription = "star",
        modifier = Modifier
            .height(16.dp)
            .width(16.dp)
            .padding(end = 4.dp),
        contentScale = ContentScale.Fit,
        colorFilter = colorFilter
    )
}
