/*
 * Screen scaffolding in Compose that puts caller content inside a pull-to-refresh container, with
 * or without a title bar on top. Both PullStateContent overloads nest the same layers: an outer
 * Box that takes pull gestures, a Column that paints the background, and an inner Box that holds
 * the content with the refresh indicator over it. The titled overload adds HeaderContent, which
 * wraps Header, above the inner Box. By default pullState is remembered from refreshing and
 * onRefresh, so a caller who passes its own state must keep it in step with refreshing.
 */
package com.iflytek.clst.component_compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Pull-to-refresh container without a header; content fills the whole area under the indicator.
 */
@Composable
fun PullStateContent(
    refreshing: Boolean = false,
    backgroundColor: Color = Color(0xFFF7F8FA),
    //下拉刷新回调
    onRefresh: () -> Unit = {},
    //下拉状态
    pullState: PullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { onRefresh() }
    ),
    //主体内容
    content: @Composable() (BoxScope.() -> Unit) = {}
) {
    // pullRefresh reacts to nested-scroll events, so a pull only registers when the content
    // scrolls, or is at its top.
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullState)
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            Box(
                Modifier
                    .fillMaxSize()
            ) {
                content()
                // Declared after content so it draws on top, since a Box stacks children in
                // declaration order; the refreshing parameter, not pullState, decides whether it
                // spins.
                PullRefreshIndicator(
                    refreshing, pullState,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}

/**
 * Same layering as the other overload, with a header above a content Box that fills the remaining
 * height.
 */
@Composable
fun PullStateContent(
    //头部标题
    headerText: String,
    //返回图标
    backIcon: Int,
    //点击返回时回调
    onClose: () -> Unit,
    refreshing: Boolean = false,
    //头部文字颜色
    headerTextColor: Color = Color.White,
    //头部左侧图标颜色
    backIconTintColor: Color = Color.White,
    //头部背景颜色
    headerBackgroundColor: Color = Color(0xFF237DFF),
    backgroundColor: Color = Color(0xFFF7F8FA),
    //下拉刷新回调
    onRefresh: () -> Unit = {},
    //下拉状态
    pullState: PullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { onRefresh() }
    ),
    //头部右侧item
    headerRightItem: @Composable() (BoxScope.() -> Unit) = {},
    //内容
    content: @Composable() (BoxScope.() -> Unit) = {}
) {
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullState)
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            // Background comes before padding, so the header color also fills the 44dp top inset;
            // with Header's own 44dp bar the header is 88dp tall.
            HeaderContent(
                Modifier
                    .background(headerBackgroundColor)
                    .padding(top = 44.dp),
                backIcon = backIcon,
                text = headerText,
                textColor = headerTextColor,
                tintColor = backIconTintColor,
                onClose = onClose,
                rightItem = headerRightItem
            )
            Box(
                Modifier
                    .fillMaxSize()
            ) {
                content()
                PullRefreshIndicator(
                    refreshing, pullState,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}

/**
 * Header takes no Modifier, so this Column exists only to apply the background and inset to it.
 */
@Composable
private fun HeaderContent(
    modifier: Modifier,
    backIcon: Int,
    text: String,
    textColor: Color,
    tintColor: Color,
    onClose: () -> Unit,
    rightItem: @Composable() BoxScope.() -> Unit
) {
    Column(modifier = modifier) {
        Header(
            title = text,
            textColor = textColor,
            tintColor = tintColor,
            backIcon = backIcon,
            onClose = onClose,
            rightItem = rightItem
        )
    }
}

@Composable
fun Header(
    title: String,
    textColor: Color,
    tintColor: Color,
    backIcon: Int,
    onClose: () -> Unit,
    rightItem: @Composable() BoxScope.() -> Unit
) {
    // Fixed 44dp bar; children without their own alignment default to the top-start corner, so
    // rightItem should align itself, for example with CenterEnd.
    Box(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        // ColorFilter.tint replaces the icon's own colors with tintColor, so any single-color
        // drawable can be recolored.
        Image(
            painter = painterResource(id = backIcon),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 25.dp)
                .size(15.dp)
                .clickable2 {
                    onClose()
                },
            contentDescription = null,
            colorFilter = ColorFilter.tint(tintColor)
        )
        // Centered across the full bar width, not the space between the icon and rightItem, so a
        // long title can overlap either of them.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = 18.sp
        )
        rightItem()
    }
}
