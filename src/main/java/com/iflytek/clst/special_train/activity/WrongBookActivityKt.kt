/*
 * Renders the wrong-answer book screen in Compose. Content lays out a header, then either an empty
 * placeholder or a horizontally scrolling row of segment tabs above a lazy list of part groups.
 * Tabs reads the model's titleParts and curSelectedSegment and passes the chosen Segment back
 * through model.select, with null meaning the "all" tab. The list is driven by model.curListData,
 * and each part becomes a SectionGroup of tappable SectionItem cards whose taps send the
 * QuestionTypeInfo to model.gotoAnswer. Apart from a remembered total and the tab row's scroll
 * position, what is drawn comes from the model's values on each recomposition.
 */
package com.iflytek.clst.special_train.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_compose.common.Empty
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.special_train.R
import com.iflytek.clst.special_train.viewmodel.QuestionTypeInfo
import com.iflytek.clst.special_train.viewmodel.SPart
import com.iflytek.clst.special_train.viewmodel.Segment
import com.iflytek.clst.special_train.viewmodel.WrongBookViewModel
import com.iflytek.clst.special_train.widget.Header

@Composable
fun Content(model: WrongBookViewModel, onClose: () -> Unit) {
    // The top offset is a fixed 44dp rather than a measured inset, and it is applied as padding
    // inside the background, so the grey fill also covers the area above the header.
    val statusBarHeight: Dp = 44.dp
    Column(
        modifier = Modifier
            .background(Color(0xFFFAFAFA))
            .padding(top = statusBarHeight)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(
            title = stringResource(id = R.string.main_home_error_note_book_label),
            textColor = Color(0xFF141414),
            tintColor = Color(0xFF141414),
            onClose = onClose
        )
        // When titleParts is empty, only the placeholder is drawn. The tabs and the list are
        // skipped, so curListData is not read in that case.
        if (model.titleParts.isEmpty()) {
            Empty(emptyResIcon = R.drawable.ic_empty, emptyText = R.string.ko_no_data)
        } else {
            // The lambda passes the Segment, or null for the "all" tab, straight to select. Which
            // tab is highlighted depends only on what curSelectedSegment holds afterwards.
            Tabs(
                Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                curSegment = model.curSelectedSegment, segmentList = model.titleParts,
                onCheckChanged = { model.select(it) }
            )
            LazyColumn(
                modifier = Modifier.padding(
                    start = 20.dp, top = 16.dp, end = 20.dp
                ),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Rows are addressed by index with no keys, so each part is looked up in
                // curListData by position while the item composes.
                items(count = model.curListData.size) { index ->
                    SectionGroup(
                        part = model.curListData[index], onItemClick = {
                            model.gotoAnswer(it)
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun Tabs(
    modifier: Modifier = Modifier,
    curSegment: Segment?,
    segmentList: List<Segment>,
    onCheckChanged: (segment: Segment?) -> Unit
) {
    // The total is recomputed only when segmentList changes, and a null questionCount counts as 0.
    // For example, counts 3, null and 5 give 8 on the "all" tab.
    val segmentAllQuestionCount = remember(segmentList) { segmentList.sumOf { it.questionCount ?: 0 } }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The "all" tab is checked exactly when no segment is selected.
        val checked = curSegment == null
        Tab(
            modifier = Modifier.padding(end = 8.dp),
            text = stringResource(R.string.common_character_all),
            count = segmentAllQuestionCount,
            checked = checked,
            onCheckChanged = {
                onCheckChanged(null)
            }
        )
        // Each segment tab is checked when it equals curSegment under Segment's own equality. A
        // null name shows as empty text and a null count as 0. The Spacer follows every tab, the
        // last included, while the "all" tab gets its 8dp gap from end padding instead.
        segmentList.forEach { segment ->
            val text = segment.segmentName ?: ""
            Tab(
                text = text, count = segment.questionCount ?: 0,
                checked = segment == curSegment,
                onCheckChanged = { onCheckChanged(segment) }
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * Draws one 36dp chip. The callback receives the chip's text, but both callers in Tabs ignore that
 * argument and capture their own value, so two segments with the same name still report different
 * selections. Checked chips get a light blue fill and a zero-width border. Unchecked chips stay
 * transparent with a 1.5dp grey outline.
 */
@Composable
private fun Tab(
    modifier: Modifier = Modifier,
    text: String = "全部",
    count: Int = 0,
    checked: Boolean = true,
    onCheckChanged: (text: String) -> Unit = {},
) {
    Box(
        modifier = modifier
            .height(36.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(color = if (checked) Color(0xFFE6F0FF) else Color.Transparent)
            .border(
                if (checked) 0.dp else 1.5.dp, Color(0xFFE5E5E5), RoundedCornerShape(
                    12.dp
                )
            )
            .clickable2(
                onClick = {
                    onCheckChanged(text)
                },
            )
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text,
                color = if (checked) Color(0xFF237DFF) else Color(0xFF141414),
                fontSize = 15.sp,
                fontWeight = if (checked) FontWeight.W500 else FontWeight.W400
            )
            // The count sits 8dp after the label. When checked, it takes the same blue and weight
            // as the label. Otherwise it is grey rather than near-black.
            Text(count.toString(),
                modifier = Modifier.padding(start = 8.dp),
                color = if (checked) Color(0xFF237DFF) else Color(0xFF999999),
                fontSize = 15.sp,
                fontWeight = if (checked) FontWeight.W500 else FontWeight.W400
            )
        }
    }
}

/**
 * Shows a part's name followed by one card per question type, each 10dp below the previous one. A
 * null partName shows as empty text, and a null questionTypeList draws only the heading. The
 * default part holds three identical entries, so the composable can be called with no arguments.
 * Every card reports taps through the same onItemClick.
 */
@Composable
fun SectionGroup(
    modifier: Modifier = Modifier,
    part: SPart = SPart(
        partId = "", partName = "听力第一部分", questionTypeList = listOf(
            QuestionTypeInfo(questionType = "1", questionTypeName = "判断对错", questionCount = 11),
            QuestionTypeInfo(questionType = "1", questionTypeName = "判断对错", questionCount = 11),
            QuestionTypeInfo(questionType = "1", questionTypeName = "判断对错", questionCount = 11)
        )
    ),
    onItemClick: (info: QuestionTypeInfo) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val headerText = part.partName ?: ""
        Text(
            headerText,
            modifier = Modifier.padding(start = 2.dp, top = 2.dp, bottom = 2.dp),
            color = Color(0xFF666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
        part.questionTypeList?.forEach {
            SectionItem(
                Modifier.padding(top = 10.dp),
                it,
                onItemClick = onItemClick
            )
        }
    }
}

/**
 * A 70dp white card with rounded corners. The clip comes before clickable2 and the background, so
 * both the touch area and the fill follow the 16dp corners. The whole card is clickable and hands
 * the full QuestionTypeInfo to onItemClick.
 */
@Composable
private fun SectionItem(
    modifier: Modifier = Modifier,
    info: QuestionTypeInfo = QuestionTypeInfo(
        questionType = "hsk:sss",
        questionTypeName = "判断对错",
        questionCount = 12
    ),
    onItemClick: (info: QuestionTypeInfo) -> Unit = {}
) {
    Box(
        modifier
            .height(70.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable2(
                onClick = {
                    onItemClick(info)
                }
            )
            .background(Color.White)
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // The 60dp end padding keeps the name from running under the count and arrow, which are
        // drawn in a separate row aligned to the card's right edge.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp, end = 60.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val sectionText = info.questionTypeName ?: ""
            // The name is given a size range from 6sp to 17sp. A null questionTypeName shows as
            // empty text.
            AutoSizeText(
                text = sectionText,
                modifier = Modifier.padding(start = 12.dp),
                color = Color(0xFF141414),
                minTextSize = 6.sp,
                maxTextSize = 17.sp,
                fontWeight = FontWeight.W600
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null questionCount is shown as 0.
            Text(
                (info.questionCount ?: 0).toString(),
                color = Color(0xFF999999),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400
            )
            // The arrow has an empty content description.
            Image(
                painterResource(id = R.drawable.ko_indicator_right), "",
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(14.dp)
            )
        }
    }
}
