/*
 * Shows a full-screen Compose dialog that offers the user a reward of five units for watching an
 * ad again. The host calls initClick to set a top margin and two callbacks, which are kept in
 * fields and read when ComposeContent builds ReWatchLayout. The layout stacks a header image, a
 * reward banner and a white panel with text and a button in a column anchored near the top. A
 * close icon is overlaid at the bottom. The button forwards to the re-watch callback, the icon to
 * the close callback, and the click handlers here do nothing beyond invoking them.
 */
package com.iflytek.clst.component_main.widget

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.component_compose.common.ShadowButton
import com.iflytek.clst.component_compose.common.SpanText
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_main.R

class ReWatchAdsDialog : ComposeDialogFragment() {

    /**
     * Runs when the close icon is tapped; it is a no-op until initClick replaces it, so a dialog
     * shown without initClick ignores taps.
     */
    private var onCloseClick: () -> Unit = {}

    private var onReWatchClick: () -> Unit = {}

    /**
     * Top padding of the content column, which is 0 dp until initClick sets it, so by default the
     * column touches the top edge.
     */
    private var mMarginTop = 0.dp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system re-creates has lost the callbacks of initClick, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * These are plain fields, not Compose state, so a new margin set after the content is first
     * composed is not observed by Compose and shows only if something else recomposes the content.
     */
    fun initClick(marginTop: Dp, onClose: () -> Unit, onReWatch: () -> Unit) {
        mMarginTop = marginTop
        onCloseClick = onClose
        onReWatchClick = onReWatch
    }

    @Composable
    override fun ComposeContent() {
        // The lambdas read the fields when clicked rather than capturing their values now, so a
        // callback replaced by a later initClick is the one that runs.
        ReWatchLayout(onClose = {
            onCloseClick.invoke()
        }, onReWatch = {
            onReWatchClick.invoke()
        })
    }

    @Composable
    private fun ReWatchLayout(
        onClose: () -> Unit = {},
        onReWatch: () -> Unit = {}
    ) {
        // The full-size Box lets the column anchor at top center and the close icon at bottom
        // center, each placed independently of the other.
        Box(Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .padding(top = mMarginTop)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_vip_rewatch_flowers_header),
                    contentDescription = null,
                    modifier = Modifier
                        .width(277.dp)
                        .height(62.5.dp)
                )

                // The banner's 279 dp width matches the panel below so the two read as one card;
                // the 277 dp header above is centered, leaving 1 dp on each side.
                Box(Modifier.width(279.dp).height(128.5.dp)) {

                    Image(
                        painter = painterResource(id = R.drawable.main_vip_rewatch_content_bg),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )

                    // Every character is inside one of the two spans, "+5" at 55 sp and the unit
                    // at 18 sp, so the Text's own color, size and weight only act as defaults that
                    // the spans override.
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    Color.White,
                                    fontSize = 55.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append("+5")
                            }
                            withStyle(
                                SpanStyle(
                                    Color.White,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append(stringResource(R.string.main_ads_re_watch_award_unit))
                            }
                        },
                        color = Color.White,
                        fontSize = 55.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Only the bottom corners are rounded, so the panel's top edge meets the banner's
                // flat bottom.
                Column(
                    Modifier
                        .width(279.dp)
                        .wrapContentHeight()
                        .background(
                            Color.White, RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 12.dp,
                                bottomStart = 12.dp,
                            )
                        )
                ) {
                    // awardTitle is used as a format string, and formatAward is inserted at its
                    // placeholder; for example, with a unit "min" and a title "Get %s free",
                    // targetText becomes "Get 5min free".
                    val awardTitle = stringResource(id = R.string.main_ads_re_watch_award_title)
                    val formatAward = "5${stringResource(R.string.main_ads_re_watch_award_unit)}"
                    // String.format uses the default locale, and if awardTitle has no placeholder
                    // the extra argument is ignored, so formatAward does not appear in the text.
                    val targetText = String.format(awardTitle, formatAward)
                    val originColor =
                        SpanStyle(
                            Color(0xFF262626),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    // The red style marks the reward inside the dark title text styled by
                    // originColor.
                    val subColor =
                        SpanStyle(
                            Color(0xFFFF3B30),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    // Passing the same formatAward that was inserted into targetText keeps the
                    // target string identical to the text it must match.
                    SpanText(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .align(Alignment.CenterHorizontally),
                        content = targetText,
                        contentSpanStyle = originColor,
                        target = formatAward,
                        targetSpanStyle = subColor,
                        textAlign = TextAlign.Center
                    )

                    // The 13 sp line height sits just above the 12 sp font, keeping wrapped lines
                    // tight, and the wider end padding shifts the block slightly left.
                    Text(
                        stringResource(R.string.main_ads_re_watch_award_content_desc),
                        modifier = Modifier
                            .padding(start = 24.dp, top = 7.5.dp, end = 28.5.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF999999),
                        lineHeight = 13.sp
                    )

                    // bgColor and shadowColor are the two shades given to ShadowButton; the
                    // button's width of 222 dp sits inside the 279 dp panel.
                    ShadowButton(
                        modifier = Modifier
                            .padding(top = 29.dp, bottom = 24.dp)
                            .align(Alignment.CenterHorizontally)
                            .width(222.dp), onClick = {
                            onReWatch.invoke()
                        },
                        content = {
                            Text(
                                text = stringResource(id = R.string.main_ads_re_watch_award_btn),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal
                            )
                        },
                        bgColor = Color(0xFFFF836A),
                        shadowColor = Color(0xFFFF6647),
                        shape = RoundedCornerShape(12.dp)
                    )
                }
            }

            // The icon is declared after the column, so it is drawn above it wherever the two
            // overlap; the padding comes before size, leaving a 60 dp gap below a 35 dp circle.
            Image(
                painter = painterResource(id = R.drawable.main_free_vip_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 60.dp)
                    .size(35.dp)
                    .clip(CircleShape)
                    .clickable2 {
                        // This calls ReWatchLayout's onClose, which ComposeContent routes to
                        // onCloseClick.
                        onClose.invoke()
                    }
            )
        }
    }
}
