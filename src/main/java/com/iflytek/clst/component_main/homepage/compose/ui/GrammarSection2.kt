/*
 * Renders a home-page lesson card and its title row: GrammarSection2 draws up to three lessons
 * from the bean it is given, with a divider between rows, then a line and a view-all button. Each
 * row is drawn by GrammarItem2, which shows a VIP icon or a green Free badge, a zero-padded lesson
 * number, the title, and either a lock icon or a three-star rating from StarRating2 and StarImage.
 * The composables keep no state of their own, and every click goes up through the single onClick
 * callback as an ActionType plus a row index.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.HorizontalLine
import com.iflytek.clst.component_main.ui.component.cardStyle

/**
 * Title row for the card: bold text followed by a small right-arrow icon tinted dark grey.
 */
@Composable
fun GrammarSectionTitle2(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(id = R.string.main_home_section_ai_course_title),
            modifier = Modifier,
            color = Color(0xFF3C3C3C),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Image(
            painter = painterResource(id = R.drawable.main_home_icon_arrow_right),
            contentDescription = "grammar title",
            modifier = Modifier
                .padding(start = 10.dp)
                .width(5.dp)
                .height(10.dp),
            colorFilter = ColorFilter.tint(Color(0xFF262626))
        )
    }
}

/**
 * The default bean gives three lessons so the card renders when called without arguments;
 * completionRate is never read in this composable.
 */
@Composable
fun GrammarSection2(
    modifier: Modifier = Modifier,
    bean: AiCourseBean = AiCourseBean(
        completionRate = 0.12345f,
        lessons = listOf(
            LessonBean(unlocked = 1, lesson_num = 1, is_vip = 0, lesson_stars = 1),
            LessonBean(unlocked = 1, lesson_num = 1),
            LessonBean(unlocked = 1, lesson_num = 1, is_vip = 1, lesson_stars = 1)
        )
    ),
    onClick: (ActionType, Int) -> Unit = { _, _ -> }
) {
    Column(
        modifier = modifier.cardStyle(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the first three lessons are shown; a shorter list gives fewer rows, and an
            // empty list shows no rows but still shows the line and the button.
            val lessons = bean.lessons.take(3)
            // The index comes from the truncated list, which matches the lesson's position in
            // bean.lessons because take keeps the order.
            lessons.forEachIndexed { index, item ->
                GrammarItem2(
                    item,
                    onClick = {
                        onClick(it, index)
                    }
                )
                // Dividers go only between rows: with three lessons, one follows index 0 and one
                // follows index 1, and none follows the last.
                if (index < lessons.size - 1) {
                    Divider(
                        modifier = Modifier
                            .height(1.dp)
                            .padding(start = 15.dp, end = 15.dp),
                        color = Color(0xFFF0F0F0)
                    )
                }
            }
        }
        HorizontalLine()
        // View-all is not tied to any row, so it is reported with index -1.
        ViewAllButton(onClick = {
            onClick(ActionType.VIEWALL, -1)
        })
    }
}

/**
 * One lesson row; a click reports ActionType.CLICK carrying this bean, and GrammarSection2 adds
 * the row index.
 */
@Composable
private fun GrammarItem2(
    bean: LessonBean = LessonBean(
        unlocked = 1,
        lesson_num = 1,
        lesson_title = "计算卡吕大口井手动阀手动阀手动阀手动阀手动阀手动阀手动阀手动阀",
        is_vip = 1,
        lesson_stars = 1,
        resource_status = 3,
        isLastView = true
    ),
    onClick: (ActionType) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(57.dp)
            .clickable {
                // clickable comes before padding in the chain, so the whole row, padding included,
                // responds to taps.
                onClick(ActionType.CLICK(data = bean))
            }
            .padding(start = 17.dp, end = 17.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both badge branches use the same padded 29 by 13 dp box, so the number and title start
        // at the same x whether or not the lesson is VIP.
        if (bean.isVipResource()) {
            Box(
                modifier = Modifier
                    .padding(start = 4.5.dp)
                    .width(29.dp)
                    .height(13.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_home_icon_vip),
                    contentDescription = "vip",
                    modifier = Modifier.fillMaxSize()
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .padding(start = 4.5.dp)
                    .width(29.dp)
                    .height(13.dp)
                    .clip(shape = RoundedCornerShape(9.dp))
                    .background(color = Color(0xFF1FC354)),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "Free", color = Color.White, fontSize = 9.sp)
            }
        }
        // Numbers up to 9 get a leading zero: 7 gives "07." and 12 gives "12."; zero and negative
        // values take the first branch too, so 0 gives "00.".
        val tt = if (bean.lesson_num <= 9) "0${bean.lesson_num}." else "${bean.lesson_num}."
        Text(text = tt, modifier = Modifier.padding(start = 6.dp), color = Color(0xFFCCCCCC), fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        // weight(1f) gives the title all the width left over, which keeps the lock or stars at the
        // right edge; long titles are cut to one line with an ellipsis.
        Text(
            text = bean.lesson_title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 3.5.dp),
            color = Color(0xFF3C3C3C), fontSize = 15.sp, fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )

        // A locked lesson shows only a lock. An unlocked lesson shows its earned stars once
        // learned, and otherwise three grey stars.
        if (bean.resourceStatusTypes.isLocked()) {
            Image(
                painter = painterResource(id = R.drawable.main_home_icon_resource_lock),
                contentDescription = "resource locked",
                modifier = Modifier.size(13.dp)
            )
        } else {
            if (bean.learned) {
                StarRating2(modifier = Modifier, progress = bean.lesson_stars)
            } else {
                StarRating2(modifier = Modifier, progress = 0)
            }
        }
    }
}

@Composable
private fun StarRating2(
    modifier: Modifier = Modifier,
    totalCount: Int = 3,
    progress: Int = 1
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // i <= progress - 1 is the same test as i < progress, so progress 2 lights stars 0 and 1
        // and leaves star 2 grey; progress of zero or less lights none, and progress above
        // totalCount lights them all.
        for (i in 0 until totalCount) {
            StarImage(i <= progress - 1)
        }
    }
}

@Composable
private fun StarImage(yellow: Boolean = true) {
    // The padding sits inside the 16 dp size, so each star is drawn 12 dp wide with a 4 dp gap
    // after it. Yellow stars are tinted, and the others keep the drawable's own colours.
    Image(
        painter = painterResource(id = R.drawable.main_home_ai_star_default),
        contentDescription = "star",
        modifier = Modifier
            .height(16.dp)
            .width(16.dp)
            .padding(end = 4.dp),
        contentScale = ContentScale.Fit,
        colorFilter = if (yellow) ColorFilter.tint(Color(0xFFFFC052)) else null
    )
}
