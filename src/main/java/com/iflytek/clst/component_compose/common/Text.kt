/*
 * Renders a string in one Compose Text with the first occurrence of target drawn in
 * targetSpanStyle and every other character in contentSpanStyle. SpanText splits content around
 * that occurrence inside buildAnnotatedString, appends each piece under its style, then passes the
 * result and the layout options to the Material 3 Text; Demo previews it.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun SpanText(
    modifier: Modifier = Modifier,
    content: String,
    contentSpanStyle: SpanStyle = SpanStyle(
        color = Color(0xFF141414),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    ),
    target: String,
    targetSpanStyle: SpanStyle = SpanStyle(
        color = Color(0xFF237DFF),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    ),
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    //1.先判断是否包含
    //1.1.包含“你好5*分*钟”，被夹中间
    //1.2.包含“5*分*钟，开头就包含
    //1.3.包含“我喜欢5*分*钟”,尾部包含
    //1.4 不包含
    val annotatedString = buildAnnotatedString {
        // Only the first match is highlighted; later repeats of target keep contentSpanStyle. An
        // empty target counts as contained and indexOf gives 0, so the whole content lands in s2
        // with contentSpanStyle.
        if (content.contains(target)) {
            //包含
            //获取包含子串的的起始位置
            val i = content.indexOf(target)
            if (i == 0) {//开头就包含
                val s1 = content.substring(0, target.length)
                val s2 = content.substring(target.length)
                withStyle(targetSpanStyle) { append(s1) }
                withStyle(contentSpanStyle) { append(s2) }
            } else if (i > 0) {//不在开头，可能尾部
                // Example: content "你好5分钟哈哈哈哈" and target "5分钟" give i = 2, s1 = "你好", s2 = "5分钟",
                // s3 = "哈哈哈哈".
                val s1 = content.substring(0, i)
                val s2 = content.substring(i, i + target.length)
                // When target ends exactly at the end of content, s3 stays "" and the third append
                // adds nothing.
                val s3 = if (i + target.length < content.length) {
                    content.substring(i + target.length)
                } else {
                    ""
                }
                // The order of appends must match the text order, because each withStyle only
                // styles the piece it appends.
                withStyle(contentSpanStyle) { append(s1) }
                withStyle(targetSpanStyle) { append(s2) }
                withStyle(contentSpanStyle) { append(s3) }
            } else {//不可能走到else
                withStyle(contentSpanStyle) { append(content) }
            }
        } else {//不包含
            withStyle(contentSpanStyle) { append(content) }
        }

    }
    // textAlign, lineHeight and overflow are passed straight to Text, while per-character color,
    // size and weight come from the spans.
    Text(
        text = annotatedString,
        modifier = modifier,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
    )
}

@Preview
@Composable
private fun Demo() {
    // Here target sits in the middle, so the preview shows the three-piece branch.
    val content = "你好5分钟哈哈哈哈"
    SpanText(
        content = content,
        target = "5分钟",
        contentSpanStyle = SpanStyle(color = Color.White),
        targetSpanStyle = SpanStyle(color = Color.Red)
    )
}
