/*
 * Renders a paged grid of skill shortcuts inside a white card with a grey border. Each
 * SkillPageData becomes one HorizontalPager page that shows up to eight of its items in two rows
 * of four. Each item is an icon above a localized label, and a tap on its cell goes to
 * onSkillClick. One pager state drives both the pager and the page indicator along the card's
 * bottom, so the highlighted mark follows the page being shown.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_main.homepage.compose.SkillPageData
import com.iflytek.ksf.component.getString

/**
 * 金刚区
 */
@Composable
fun JinGangSection(
    skillPageData: List<SkillPageData>,
    itemWidth: Dp = 82.dp,
    itemHeight: Dp = 90.dp,
) {
    // With no pages, nothing is emitted: no card, no pager and no indicator.
    if (skillPageData.isEmpty()) return
    // Padding comes before background and border, so it acts as an outer margin of 15dp at start,
    // top and end, with none at the bottom.
    Box(
        modifier = Modifier
            .padding(start = 15.dp, top = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .border(1.5.dp, Color(0xFFE5E5E5), shape = RoundedCornerShape(12.dp))
        , contentAlignment = Alignment.TopStart
    ){
        // There is one page per SkillPageData entry. The count is read through a lambda, so a list
        // of a different size on a later recomposition changes the page count. The indicator below
        // reads this same state.
        val pagerState = rememberPagerState(pageCount = { skillPageData.size })

        // The 25dp bottom padding keeps the pages clear of the indicator row. That row sits 10dp
        // above the card's bottom edge and is 5dp tall.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 15.dp, bottom = 25.dp)
                .wrapContentWidth()
                .wrapContentHeight()

        ) { index ->
            val pageData = skillPageData[index]
            // Items at index 8 or higher in a page's list are never shown, because the two rows
            // cover only indices 0 to 3 and 4 up to this value.
            val itemCount = 8 // 每页的技能数量
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                Row(
                     modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // 第一行4个icon

                    for (i in 0 until 4) {
                        // getOrNull gives null past the list's end. For a page with 5 items,
                        // indices 5 to 7 are null.
                        val skillIcon = pageData.list.getOrNull(i)
                        // Every slot keeps its fixed itemWidth by itemHeight, even when it has no
                        // item, so partly filled pages stay aligned to the grid. With the
                        // defaults, a full row is 4 × 82 = 328dp wide.
                        Column(
                            modifier = Modifier
                                .width(itemWidth)
                                .height(itemHeight)
                                .clickable2(
                                    indication = null,
                                    onClick = remember(skillIcon) { { onSkillClick(skillIcon) } }
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // For a null slot the cell stays blank, but it still carries the click
                            // handler, which is given null.
                            skillIcon?.let { skill ->
                                Image(
                                    modifier = Modifier.size(45.dp),
                                    painter = painterResource(skill.icon),
                                    contentDescription = "",
                                    contentScale = ContentScale.FillBounds
                                )
                                // The line height equals the font size, and at most 2 lines are
                                // shown. Label height is capped at about 26sp under the 45dp icon
                                // and its 8dp gap, inside the fixed cell height.
                                Text(
                                    modifier = Modifier.padding(top = 8.dp),
                                    textAlign = TextAlign.Center,
                                    fontSize = 13.sp,
                                    maxLines = 2,
                                    color = Color(0xFF3D3D3D),
                                    style = TextStyle(
                                        lineHeight = 13.sp
                                    ),
                                    text = getString(skill.nameStringId)
                                )
                            }
                        }
                    }
                }
                // This 15dp gap separates the first row of four from the second.
                Spacer(modifier = Modifier.height(15.dp))
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top

                ) {
                    // 第二行4个icon

                    for (i in 4 until itemCount) {
                        // Here the index runs from 4 to 7, so the second row reads the fifth to
                        // eighth entries of the page's list.
                        val skillIcon = pageData.list.getOrNull(i)
                        Column(
                            modifier = Modifier
                                .width(itemWidth)
                                .height(itemHeight)
                                .clickable2(
                                    indication = null,
                                    onClick = remember(skillIcon) { { onSkillClick(skillIcon) } }
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // No contentScale is passed to this Image, so Image's default scaling
                            // applies to second-row icons. First-row icons use FillBounds.
                            skillIcon?.let { skill ->
                                Image(
                                    modifier = Modifier.size(45.dp),
                                    painter = painterResource(skill.icon),
                                    contentDescription = "",
                                )
                                // The label settings here match the first row's label.
                                Text(
                                    modifier = Modifier.padding(top = 8.dp),
                                    textAlign = TextAlign.Center,
                                    fontSize = 13.sp,
                                    maxLines = 2,
                                    color = Color(0xFF3D3D3D),
                                    style = TextStyle(
                                        lineHeight = 13.sp
                                    ),
                                    text = getString(skill.nameStringId)
                                )
                            }
                        }
                    }
                }
            }
        }
        // 页码指示器，当前页更宽且高亮
        Row(
            modifier = Modifier.align(Alignment.BottomCenter)
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // There is one mark per page. The current page's mark is 15dp wide and blue, and the
            // others are 10dp wide and grey, with 5dp gaps between them. For example, with 3 pages
            // showing page 1, the widths are 10, 15 and 10, so the row is 45dp wide. The row reads
            // currentPage, so it updates as the user swipes.
            for (i in 0 until pagerState.pageCount) {
                // The corner radius is far larger than the 5dp height, so each mark is drawn with
                // fully rounded ends.
                Box(
                    modifier = Modifier
                        .height(5.dp)
                        .width(if (i == pagerState.currentPage) 15.dp else 10.dp)
                        .background(
                            color = if (i == pagerState.currentPage) Color(0xFF237DFF) else Color(0xFFD9D9D9),
                            shape = RoundedCornerShape(373.dp)
                        )
                )
            }
        }
    }


}
