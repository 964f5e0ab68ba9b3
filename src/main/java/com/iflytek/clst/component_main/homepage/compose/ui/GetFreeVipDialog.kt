/*
 * Shows a full-screen dialog that offers VIP membership, either bought or unlocked by watching
 * ads. ComposeContent reads the purchase label, policy text and ad-loading flag from
 * GetFreeVipViewModel. It wraps the view model calls into remembered callbacks and hands
 * everything to FreeVipContent. FreeVipContent stacks a raised card background, a diamond header
 * image and GetVipContent, then covers them with a spinner while ads load. The isLoadingAds flag
 * drives that overlay, turns off the buy button and is passed negated as enable to the ads button.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.common.GradientShadowButton
import com.iflytek.clst.component_compose.common.clickable
import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.component_main.R
import com.iflytek.universal.logger.core.Logger

/**
 * Dialog fragment whose whole UI comes from ComposeContent; the only lifecycle hook it adds is
 * onResume.
 */
class GetFreeVipDialog : ComposeDialogFragment() {

    /**
     * Runs on each resume, so the navigation bar colour is reapplied every time the dialog comes
     * back. A failure from ImmersionBar is only logged at debug level, and the dialog still shows.
     */
    override fun onResume() {
        super.onResume()
        try {
            ImmersionBar.with(this)
                .navigationBarColor(R.color.transparent)
                .init()
        } catch (e: Exception) {
            Logger.d("GetFreeVipDialog", "navigationBarColor failed:$e")
        }
    }

    @Composable
    override fun ComposeContent() {
        // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so the same
        // GetFreeVipViewModel is reused across recompositions.
        val viewModel: GetFreeVipViewModel = viewModel()
        // The three values are read here and passed down as plain parameters; the child
        // composables never touch the view model themselves.
        val buyName = viewModel.buyName
        val isLoadingAds = viewModel.isLoadingAds
        val policyText = viewModel.policyText

        // Each callback is remembered with the view model and fragment as keys, so recomposition
        // hands FreeVipContent the same lambda instances. Both buyVip and WatchAdsAction receive
        // the fragment itself.
        val onBuyVip = remember(viewModel, this) { { viewModel.buyVip(this) } }
        val onWatchAds = remember(viewModel, this) { WatchAdsAction(viewModel, this) }
        val onClose = remember(this) { { dismiss() } }
        // Every parameter is passed here, so the default values declared on FreeVipContent are
        // never used from this call.
        FreeVipContent(onBuyVip, onWatchAds, onClose, buyName, policyText, isLoadingAds)
    }

    /**
     * Layers its children in a full-screen Box, where later children draw over earlier ones: card
     * background, header image, content column, loading overlay, and finally the close button
     * pinned to the bottom.
     */
    @Composable
    private fun FreeVipContent(
        onBuyVip: () -> Unit = {},
        onWatchAds: () -> Unit = {},
        onClose: () -> Unit = {},
        buyName: String = "8 USD开通月卡VIP",
        policyText: String = "点击购买/续费即表示已阅读并同意《会员服务协议》",
        isLoadingAds: Boolean = true
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // 主内容区域
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
            ) {
                // The 40dp top padding pushes the card down, so the diamond images at the top of
                // the content overlap the card's upper edge.
                ShadowBg(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 40.dp)
                )
                // Padding comes before width and height, so the image keeps its 349.42 by 131.77
                // dp size and the padding is added around it, giving 374.42dp of total width (9 +
                // 349.42 + 16).
                Image(
                    painterResource(R.drawable.main_free_vip_diamond_bg), "",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 9.dp, top = 8.dp, end = 16.dp)
                        .width(349.42.dp)
                        .height(131.77.dp)
                )
                GetVipContent(
                    modifier = Modifier
                        .fillMaxWidth(),
                    onBuyVip = onBuyVip,
                    onWatchAds = onWatchAds,
                    buyName = buyName,
                    policyText = policyText,
                    isLoadingAds = isLoadingAds
                )
                // Drawn after GetVipContent and centred in the same Box, so the dark rounded panel
                // sits over the card while ads load. The two action buttons are disabled
                // separately by the same flag.
                if (isLoadingAds) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .background(Color(0xAA000000), RoundedCornerShape(16.dp)),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(15.dp)
                                .size(35.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                        Text(
                            stringResource(R.string.base_str_loading),
                            modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                            color = Color.White.copy(0.80F),
                            fontSize = 16.sp
                        )
                    }
                }
            }

            // Placed in the outer full-screen Box rather than the card, so it stays 60dp above the
            // screen bottom whatever the card height. It is clipped to a circle before the click
            // handler is applied.
            Image(
                painterResource(R.drawable.main_free_vip_close), "",
                modifier = Modifier
                    .padding(bottom = 60.dp)
                    .align(Alignment.BottomCenter)
                    .size(35.dp)
                    .clip(CircleShape)
                    .clickable(onClick = { onClose() })
            )
        }
    }

    // 会员权益及购买区域
    @Composable
    private fun GetVipContent(
        modifier: Modifier = Modifier,
        onBuyVip: () -> Unit = {},
        onWatchAds: () -> Unit = {},
        buyName: String = "8 USD开通月卡VIP",
        policyText: String = "点击购买/续费即表示已阅读并同意《会员服务协议》",
        isLoadingAds: Boolean = false
) {
        // Children start aligned left, so anything without CenterHorizontally, such as the
        // for-free banner and the benefit list, is positioned only by its start padding.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Image(
                painterResource(R.drawable.main_free_vip_diamond), "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .width(121.dp)
                    .height(105.5.dp),
                contentScale = ContentScale.FillBounds
            )
            Image(
                painterResource(R.drawable.main_free_vip_get_vip), "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
                    .width(108.dp)
                    .height(33.5.dp)
            )
            // With 69.5dp start padding and 254.5dp width, the banner spans from 69.5dp to 324dp
            // from the left edge; the end padding only adds to the width the image asks for.
            Image(
                painterResource(R.drawable.main_free_vip_for_free), "",
                modifier = Modifier
                    .padding(start = 69.5.dp, end = 51.dp)
                    .width(254.5.dp)
                    .height(53.5.dp)
            )
            // Fixed 131dp height with SpaceEvenly: the height left after the two rows is split
            // into three equal gaps, one above, one between and one below.
            Column(
                modifier = Modifier
                    .padding(start = 65.dp)
                    .height(131.dp),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start,
            ) {

                FreeItem(text = stringResource(R.string.user_vip_unlock_title_01))
                FreeItem(text = stringResource(R.string.user_vip_unlock_title_02))

            }
            // The 478dp corner radius is larger than the box, and Compose clamps each corner to
            // half the shorter side, so this 50dp-high box gets a 25dp radius, a full pill. While
            // isLoadingAds is true, the click is disabled and onBuyVip cannot fire.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 10.5.dp)
                    .width(255.dp)
                    .height(50.dp)
                    .clip(RoundedCornerShape(478.0.dp))
                    .background(Color(0xFFEDD7C5))
                    .clickable(
                        enabled = !isLoadingAds,
                        onClick = { onBuyVip() }
                    )

            ) {
                // Two lines with a line height equal to the 17sp font take 34sp, which fits inside
                // the 50dp box at the default font scale.
                Text(
                    buyName, modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = Color(0xFF876C55),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 17.sp,
                    maxLines = 2
                )
            }
            // Composition locals can only be read in a composable scope, so the context is fetched
            // here and captured by the click lambda below.
            val context = LocalContext.current
            // Unlike the two buttons, this row has no enabled flag, so the policy opens even while
            // ads are loading. A new VipPolicyOpener is built on each tap.
            Row(
                modifier = Modifier
                    .padding(start = 35.dp, top = 10.dp, end = 35.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = { VipPolicyOpener(context).open() }),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    policyText,
                    color = Color(0xFF876C55),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 10.sp,
                    maxLines = 2
                )
            }
            // The button is 315dp wide, the same as ShadowBg's default card width. It receives
            // !isLoadingAds as enable, and its inner content is the shared lambda_1 object.
            GradientShadowButton(
                modifier = Modifier
                    .padding(top = 35.dp)
                    .align(Alignment.CenterHorizontally)
                    .width(315.dp)
                    .height(50.dp),
                onClick = { onWatchAds() },
                enable = !isLoadingAds,
                bgColor = Brush.verticalGradient(listOf(Color(0xFFFFB32F), Color(0xFFFF8C2F))),
                shadowColor = Color(0xFFD67322),
                content = ComposableSingletonsGetFreeVipDialogKt.lambda_1
            )
        }
    }

    // 单项目
    @Composable
    private fun FreeItem(
        modifier: Modifier = Modifier,
        text: String = "HSK系列内容全解锁"
) {
        // Shows an icon, a 12dp gap, then text capped at two lines. The 30dp end padding keeps
        // space free at the end, so long titles wrap before reaching the row's edge.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painterResource(R.drawable.main_free_vip_item_icon), "",
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text,
                modifier = Modifier.padding(end = 30.dp),
                color = Color(0xFF766455),
                fontSize = 14.sp,
                lineHeight = 14.sp,
                maxLines = 2
            )

        }
    }

    /**
     * Draws a raised card from two boxes, each of height minus shadowHeight: a solid one aligned
     * to the bottom, then a gradient one aligned to the top and drawn over it. With the defaults
     * both are 386dp tall, the solid box covers 5 to 391dp and the gradient box covers 0 to 386dp.
     * Only a 5dp band of the solid colour shows along the bottom edge, which forms the shadow.
     * Content is placed inside the top box, and FreeVipContent passes none.
     */
    @Composable
    private fun ShadowBg(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(16.dp),
        width: Dp = 315.dp,
        height: Dp = 391.dp,
        shadowHeight: Dp = 5.dp,
        content: @Composable BoxScope.() -> Unit = {}
    ) {
        Box(modifier.width(width).height(height)) {
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(height - shadowHeight)
                    .clip(shape)
                    .background(Color(0xFFEDD7C5), shape)
            )
            Box(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(height - shadowHeight)
                    .clip(shape)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFFFFE3CE),
                                Color(0xFFFFF8F1)
                            )
                        ), shape
                    )
                    .border(1.dp, Color(0xFFEDD7C5), shape)
            ) {
                content()
            }
        }
    }
}
