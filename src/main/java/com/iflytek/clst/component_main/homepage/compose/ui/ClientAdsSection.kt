/*
 * Shows a home-page ad carousel built from the ad list in ClientAdsBoxViewModel, with one pager
 * page per entry and a row of dots marking the current page. On first composition, a disposable
 * effect asks the view model to refresh and to start its loop with this composable's coroutine
 * scope and pager state. It ends that loop when the composable leaves composition. Each entry's
 * type picks how its page is drawn: the two HSKK types get a network image with a title, and every
 * other type gets the bundled invitation banner. Each of these renderings has its own click
 * action.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.component_compose.common.NetworkImage
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_main.R
import com.iflytek.ksf.component.language
import com.iflytek.ksf.component.pushFlutter
import com.iflytek.library_business.CommonWebViewActivity
import com.iflytek.library_business.isVip
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.route.service.InvitationRouteService
import com.therouter.TheRouter

@Composable
fun ClientAdsSection(
    modifier: Modifier = Modifier, adsViewModel: ClientAdsBoxViewModel = viewModel(),
    loop: Long = 4000L,
) {
    // The page count lambda reads the view model list each time it is asked, so the pager follows
    // changes in list size instead of keeping the count from first composition.
    val pagerState = rememberPagerState {
        adsViewModel.adsImgList.size
    }
    val corScope = rememberCoroutineScope()
    // Keyed on Unit, so refresh and loop start run once each time this enters composition, not on
    // every recomposition; onDispose pairs endLoop with that start.
    DisposableEffect(Unit) {
        adsViewModel.refresh()

        // The loop gets the remembered scope and the same pager state the pager below uses, so
        // whatever it launches there is cancelled along with this composable's scope.
        adsViewModel.startLoop(corScope, pagerState)
        onDispose {
            adsViewModel.endLoop()
        }
    }
    val context = LocalContext.current

    // The return comes after the effect is registered, so refresh still runs while the list is
    // empty, and the section draws nothing until entries arrive.
    if (adsViewModel.adsImgList.isEmpty()) return
    Box(
        modifier = modifier
            .height(86.dp)
            .clip(RoundedCornerShape(12.dp))
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize(),
            pageSpacing = 5.dp
        ) {
            // getOrNull leaves a page blank instead of throwing if the pager asks for an index
            // past a list that has since shrunk.
            adsViewModel.adsImgList.getOrNull(it)?.let { data ->
                when (AdsType.from(data.type)) {
                    AdsType.HSKKOnline -> {
                        NetworkImgWithText(
                            modifier = Modifier.fillMaxSize(),
                            text = data.title,
                            imgUrl = data.imgUrl,
                            onClick = {
                                if (isVip()) {
                                    // Members go to the HSKK selection list route; others go
                                    // through openAccessVip on the flavor's route.
                                    pushFlutter("/hskk_select_list")
                                } else {
                                    localFlavor.route.openAccessVip()
                                }
                            }
                        )
                    }

                    // The language is joined to data.extra with a leading question mark, so an
                    // extra of "/schedule" opens as "/schedule?lang=" followed by the language
                    // name; the third argument is passed as an empty string.
                    AdsType.HSKKSchedule -> {
                        NetworkImgWithText(
                            modifier = Modifier.fillMaxSize(),
                            text = data.title,
                            imgUrl = data.imgUrl,
                            onClick = {
                                var appendStr = "?lang=${language.name}"
                                CommonWebViewActivity.start(
                                    context,
                                    data.extra + appendStr,
                                    ""
                                )
                            }
                        )
                    }

                    else -> {
                        // Covers every type that AdsType.from does not map to the two HSKK cases.
                        // A click logs the event first and then opens the invitation route only
                        // inside withLogin; if TheRouter returns no InvitationRouteService, the ?.
                        // call does nothing.
                        ClientAdsBox(
                            Modifier.fillMaxSize().clickable2 {
                                Analysis.logEvent2("event_click_advertisements")
                                withLogin {
                                    TheRouter.get(InvitationRouteService::class.java)
                                        ?.openInvitation(context
                                        )
                                }
                            }
                        )
                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Draws one dot per page: the current page's dot at 0.8 alpha and the rest at 0.2. The
            // corner radius is far larger than the 5 dp size, so each square draws as a circle.
            repeat(pagerState.pageCount) { index ->
                Box(
                    modifier = Modifier
                        .size(5.dp)
                        .background(
                            if (index == pagerState.currentPage) Color.White.copy(0.8f)
                            else Color.White.copy(0.2f),
                            shape = RoundedCornerShape(373.dp)
                        )
                )
            }
        }
    }
}

/**
 * Draws the fixed invitation banner: a bundled image stretched over a 345 by 86 dp box, a title of
 * up to two lines on the left, and a gradient pill holding the invite label on the right. Any
 * click handling comes from the caller's modifier.
 */
@Composable
fun ClientAdsBox(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .width(345.dp)
            .height(86.dp),
    ) {
        Image(
            painter = painterResource(id = R.drawable.main_home_icon_invite_now),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Text(
            text = stringResource(R.string.main_invitation_menu),
            modifier = Modifier
                .padding(start = 82.5.dp)
                .width(134.5.dp)
                .align(Alignment.CenterStart),
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight(900),
                color = Color(0xFFFFFFFF),
            )
        )
        // widthIn lets the pill grow with its label between 77.5 and 108 dp; past that width,
        // maxLines 2 wraps longer text instead of widening the pill further.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 15.dp)
                .widthIn(min = 77.5.dp, max = 108.dp)
                .clip(RoundedCornerShape(384.5.dp))
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.White,
                            Color.White.copy(0.4f),
                        )
                    )
                ),
        ) {
            Text(
                text = stringResource(R.string.bus_home_section_vip_invite_now),
                modifier = Modifier
                    .padding(start = 11.dp, top = 4.dp, end = 9.5.dp, bottom = 4.dp)
                    .align(Alignment.Center),
                color = Color(0xFF928169),
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = TextStyle(
                    lineHeight = 12.sp,
                )
            )
        }

    }
}


/**
 * Draws an image-backed ad page whose whole 345 by 86 dp box runs onClick. The default text and
 * URL apply only when a caller omits them, and both calls above pass their own.
 */
@Composable
private fun NetworkImgWithText(
    modifier: Modifier = Modifier,
    text: String = "HHH\nOOOO12349012",
    imgUrl: String = "",
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .width(345.dp)
            .height(86.dp)
            .clickable2 {
                onClick()
            },
    ) {
        NetworkImage(
            modifier = Modifier.fillMaxSize(),
            url = imgUrl
        )
        // The 130 dp end padding keeps the right part of the image free of text, and AutoSizeText
        // is given 21 sp with at most two lines.
        AutoSizeText(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 28.dp, end = 130.dp),
            color = Color.White,
            fontSize = 21.sp,
            fontWeight = FontWeight(600),
            maxLines = 2
        )
    }
}
