/*
 * Draws the dimmed full-screen overlays of an exam's cheat-prevention flow with Jetpack Compose: a
 * forced-submission notice with a progress ring, a warning that reports how many violations were
 * counted, and an introductory dialog that explains detection and the limit. Every composable here
 * is stateless. The caller passes the counts, the progress value and the onClick callback, and
 * decides when each overlay appears or goes away. All visible text comes from string resources.
 * Numbers are spliced in either by String.format or by concatenation, so the resources must fit
 * those forms.
 */
package com.iflytek.clst.hsk.exam.cheater

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.CircularProgressBar
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.hsk.R

/**
 * Shows the notice that the exam is being submitted, with count inserted into the heading and
 * progress driving the ring. It takes no callback, so nothing in it reacts to taps, and the caller
 * must replace it when submission ends.
 */
@Composable
fun HSKPreventCheatForceSubmit(count: Int = 3, progress: Float = 0.1f,) {
    // The outer box fills the screen with black at 60% alpha so the card stands out from whatever
    // lies beneath; the other two overlays use the same backdrop.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
    ) {
        // The card is a fixed 315 by 266 dp, placed by a fixed 258 dp offset from the top rather
        // than centred vertically.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 258.dp)
                .width(315.dp)
                .height(266.dp)
                .background(
                    color = Color(0xFFFFFFFF),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            // The resource must hold a string placeholder such as %s, because count is passed as
            // text. String.format uses the default locale, and a numeric placeholder like %d would
            // throw at runtime.
            Text(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 30.dp)
                    .padding(horizontal = 10.dp),
                text = String.format(stringResource(R.string.exam_online_cheat_foce_submit), count.toString()),
                color = Color(0xFF141414),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // A 120 dp square anchored 45 dp above the card's bottom. The ring and its label share
            // this box, and the label is declared last so it draws on top of the ring.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 45.dp)
                    .size(120.dp)
            ) {
                // progress is passed through unchanged, with no clamping or animation here, so the
                // caller controls both the value and how often it updates.
                CircularProgressBar(
                    progress = progress,
                    modifier = Modifier.fillMaxSize(),
                    lineWidth = 10.dp,
                    color = Color(0xFF237DFF)
                )
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 10.dp),
                    text = stringResource(R.string.exam_online_cheat_submitting),
                    color = Color(0xFF237DFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Warns the examinee after a detected violation: cheatCount appears in the heading and limitCount
 * in the explanation. onClick runs when the continue button is pressed, and the caller is left to
 * hide the overlay.
 */
@Composable
fun HSKPreventCheatTips(
    cheatCount: Int = 2,
    limitCount: Int = 3,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
    ) {
        // The card background fades vertically from its first color to white. Unlike the dialog
        // card further down, it has no clip, so only the painted background is rounded.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 258.dp)
                .width(315.dp)
                .height(288.dp)
                .background(
                    brush = Brush.verticalGradient(listOf(Color(0xFFFFE4E4), Color.White)),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            Image(
                modifier = Modifier
                    .padding(top = 35.dp)
                    .align(Alignment.CenterHorizontally)
                    .size(54.dp),
                contentScale = ContentScale.FillBounds,
                painter = painterResource(R.drawable.bus_warning_tip),
                contentDescription = null
            )
            // The text area is fixed at 124 dp and scrolls. Long translations stay inside it, and
            // the continue button keeps its position instead of being pushed out of the 288 dp
            // card.
            Column(
                modifier = Modifier.height(124.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The same format rule as the forced-submit heading applies: the warning_count
                // resource needs a string placeholder, since cheatCount is passed as text.
                Text(
                    modifier = Modifier
                        .padding(top = 19.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 43.dp),
                    text = String.format(
                        stringResource(R.string.exam_online_cheat_warning_count),
                        cheatCount.toString()
                    ),
                    color = Color(0xFFFF3B30),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                // 0xFF666666 is beyond the Int range, so this value is a Long, and Color(Long)
                // reads it as ARGB.
                val color = 0xFF666666
                // Built by plain concatenation rather than a format string, so the words must read
                // correctly with the number placed between them. For limitCount 3 the result is
                // tips_1, space, 3, space, the bus_count word, space, tips_2.
                val text = stringResource(R.string.exam_online_cheat_warning_tips_1) +
                                      " " + limitCount + " " +
                                      stringResource(R.string.bus_count) +
                                      " " + stringResource(R.string.exam_online_cheat_warning_tips_2)
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 43.dp, vertical = 8.dp),
                    text = text,
                    color = Color(color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
            val color = 0xFF237DFF
            val text = stringResource(R.string.hsk_prepare_dialog_continue)
            // The continue button is a Text with a rounded background. The padding comes after
            // clickable2, so the padded area is part of the element it wraps, not just the glyphs.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(
                        color = Color(color),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable2 { onClick() }
                    .padding(horizontal = 77.5.dp, vertical = 11.5.dp),
                text = text,
                color = Color.White,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Introduces cheat detection: an illustration, a detection notice with one phrase highlighted, and
 * a sentence naming the limit count with the number in the accent style. onClick runs from the
 * acknowledge button.
 */
@Composable
fun HSKPreventCheatDialog(count: Int = 3, onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
    ) {
        // The card is placed 188 dp from the top. The clip follows the background, so the image
        // and other content are cut to the same 16 dp corners as the painted background.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 188.dp)
                .width(315.dp)
                .height(369.dp)
                .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(16.dp))
                .clip(shape = RoundedCornerShape(16.dp))
        ) {
            // FillBounds stretches the drawable to exactly 275 by 135 dp, ignoring its aspect
            // ratio. An empty content description is passed here, where the tips overlay passes
            // null.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 20.dp)
                    .width(275.dp)
                    .height(135.dp),
                contentScale = ContentScale.FillBounds,
                painter = painterResource(R.drawable.hsk_exam_prevent_cheat_icon),
                contentDescription = "",
            )
            Column(
                modifier = Modifier.height(124.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // Highlight the part of detect_on_1 that matches detect_on_2
                var text = AnnotatedString.Builder()
                    .apply {
                        // The highlight relies on detect_on_2 appearing verbatim inside
                        // detect_on_1 for the current locale. If it does not, the whole notice
                        // goes to the plain branch at the end.
                        val tips1 = stringResource(R.string.exam_online_cheat_detect_on_1)
                        val tips2 = stringResource(R.string.exam_online_cheat_detect_on_2)
                        if (tips1.contains(tips2)) {
                            // indexOf finds only the first occurrence, so if the phrase appears
                            // twice, only the first copy is highlighted.
                            val s = tips1.indexOf(tips2)
                            // Phrase at the very start: two spans, a highlighted prefix and then
                            // the plain rest. For example, tips1 "abcdef" with tips2 "abc" gives
                            // "abc" highlighted and "def" plain.
                            if (s == 0) {
                                val highlightString = tips1.substring(0, tips2.length)
                                val otherString = tips1.substring(tips2.length)
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(0xFF237DFF),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                ) { append(highlightString) }
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(0xFF141414),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                ) { append(otherString) }
                            } else  if (s > 0) {
                                // Phrase in the middle or at the end: three spans, plain before,
                                // the highlighted match, and plain after. For example, tips1
                                // "abcdef" with tips2 "cd" gives s 2, so the spans are "ab", "cd"
                                // and "ef".
                                val otherString1 = tips1.substring(0, s)
                                val highlightString = tips1.substring(s, s + tips2.length)
                                // When the match ends at the last character, the trailing span
                                // gets an empty string. For example, tips2 "ef" gives s 4, and 4 +
                                // 2 = 6 equals the length.
                                val otherString2 = if (s + tips2.length < tips1.length) {
                                    tips1.substring(s + tips2.length)
                                } else ""
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(0xFF141414),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                ) { append(otherString1) }
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(0xFF237DFF),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                ) { append(highlightString) }
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(0xFF141414),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                ) { append(otherString2) }
                            } else {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(0xFF141414),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                ) { append(stringResource(R.string.exam_online_cheat_detect_on_1)) }
                            }
                        } else {
                            // No match: the whole detect_on_1 text is shown in the plain style,
                            // with no highlight.
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF141414),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) { append(stringResource(R.string.exam_online_cheat_detect_on_1)) }
                        }
                    }.toAnnotatedString()
                // Color, size and weight come only from the spans, so this Text just centres the
                // lines.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 7.dp)
                        .padding(horizontal = 24.dp),
                    text = text,
                    textAlign = TextAlign.Center
                )
                // text is reassigned here after the first Text has already taken its value, so the
                // two paragraphs do not affect each other. This second one is the limit sentence.
                text = AnnotatedString.Builder()
                    .apply {
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF666666),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        ) { append(stringResource(R.string.exam_online_cheat_warning_tips_1))}

                        // The accent span holds the count together with its surrounding spaces and
                        // the bus_count word. For count 3 it reads space, 3, space, the bus_count
                        // word, space, between the two plain-styled tips.
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF237DFF),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        ) {
                            // count is turned into text by string concatenation, so it appears in
                            // plain decimal with no locale formatting.
                            append(" " + count + " ")
                            append(stringResource(R.string.bus_count))
                            append(" ")
                        }

                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF666666),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        ) { append(stringResource(R.string.exam_online_cheat_warning_tips_2))}

                    }.toAnnotatedString()
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 24.dp, vertical = 7.dp),
                    text = text,
                    textAlign = TextAlign.Center,
                )
            }
            // The acknowledge button uses the same shape, padding and tap modifier as the continue
            // button in the tips overlay. onClick is the only callback this dialog exposes.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(
                        color = Color(0xFF237DFF),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable2 { onClick() }
                    .padding(horizontal = 77.5.dp, vertical = 11.5.dp),
                text = stringResource(R.string.exam_online_i_konw),
                color = Color.White,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
