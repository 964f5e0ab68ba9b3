/*
 * Renders home-page culture sections as a two-column grid of image cards, each reporting its
 * drawable id through a shared click callback. The two section composables differ only in title
 * text, default card list, padding and whether the caller supplies a modifier. Both hand the list
 * to GridView and build one CultureCard per item.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.cardStyle

/**
 * The default list holds five drawables with the AI tech card first, and the caller's modifier is
 * applied to the outer Column.
 */
@Composable
fun CultureSection2(
    modifier: Modifier = Modifier,
    list:List<Int> = listOf(
        R.drawable.main_card_ai_tech,
        R.drawable.main_card_songdu,
        R.drawable.main_card_chengyu,
        R.drawable.main_card_shici,
        R.drawable.main_card_shufa
    ),
    click: (Int)->Unit = {}
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.main_home_chinese_video_title),
            modifier = Modifier
                .padding(start = 5.dp),
            color = Color(4282137660),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        GridView(columnCount = 2,
                 dataSource = list,
                 modifier = Modifier.padding(top = 8.dp)) {
            // Each item arrives as it and is passed as the card's icon, so the click callback gets
            // back that same drawable id.
            CultureCard(modifier = Modifier.weight(1f),it, click = click)
        }
    }
}
@Composable
fun CultureSection(
    list: List<Int> = listOf(
        R.drawable.main_card_songdu,
        R.drawable.main_card_chengyu,
        R.drawable.main_card_shici,
        R.drawable.main_card_shufa
        ),
    click: (Int)->Unit = {}
) {
    // This section fixes its own padding and takes no modifier, unlike CultureSection2.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 15.dp,
            top = 27.dp, end = 15.dp, bottom = 15.dp
        )) {

        Text(
            text = stringResource(R.string.main_home_culture_title),
            color = Color(4282137660),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        GridView(columnCount = 2,
                 dataSource = list,
                 modifier = Modifier.padding(top = 15.dp)) {
            CultureCard(modifier = Modifier.weight(1f),it, click = click)
        }
    }
}

@Composable
fun CultureCard(
    modifier: Modifier = Modifier,
    icon: Int = R.drawable.main_card_songdu,
    click: (Int) -> Unit = {}
) {
    Box(modifier = modifier
        .padding(5.dp)
        .cardStyle()) {
        // remember keeps one lambda instance until click or icon changes, so clickable is not
        // handed a new onClick on each recomposition. This val shadows the click parameter.
        val click = remember(click, icon) {
            {
                click.invoke(icon)
            }
        }
        // contentDescription is null, so accessibility services get no label, and the image rather
        // than the padded Box is the click target.
        Image(
            painter = painterResource(icon), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(onClick = click),
            contentScale = ContentScale.Fit
        )
    }
}
