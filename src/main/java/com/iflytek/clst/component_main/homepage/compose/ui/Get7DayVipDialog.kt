/*
 * Shows a full-screen dialog that offers a seven-day VIP reward for filling in a questionnaire.
 * When the content first composes, the fragment logs an exposure event. It then passes two
 * callbacks to the stateless Get7DayVipContent. The claim callback logs a second event, opens
 * WebViewActivity with the "url" argument and dismisses the dialog, while the close callback only
 * dismisses it. The dialog needs an arguments bundle before it is shown, because without one,
 * claiming only dismisses it.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.WebViewActivity
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.universal.logger.core.Logger
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.ShadowButton
import com.iflytek.clst.component_compose.common.clickable2

class Get7DayVipDialog : ComposeDialogFragment() {

    @Composable
    override fun ComposeContent() {
        // The fragment's context is null when it is not attached, so nothing is composed rather
        // than keeping a missing context for the later intent.
        val context = context ?: return
        // Keyed on Unit, the exposure event fires once each time the content enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            Analysis.logEvent2("event_questionnaire_window_export")
        }
        Get7DayVipContent(
            onClick = {
                Analysis.logEvent2("event_questionnaire_window_receive")
                // 跳转到问卷调查页面
                gotoWebView(context)
                dismiss()
            },
            onDismiss = { dismiss() }
        )
    }

    /**
     * This runs on every resume, so the black navigation bar is set again after returning from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        // A failure in the bar setup is only logged at debug level, so the dialog still works with
        // the default bar color.
        try {
            ImmersionBar.with(this)
                .navigationBarColorInt(android.graphics.Color.parseColor("#000000"))
                .init()
        } catch (e: Exception) {
            Logger.d("Get7DayVipDialog", "navigationBarColor failed:" + e)
        }
    }

    /**
     * With no arguments, no activity starts, but the caller still dismisses. If the arguments lack
     * "url", url is null and the null is put as the extra.
     */
    private fun gotoWebView(context: Context) {
        if (arguments != null) {
            val url = arguments?.getString("url")
            Logger.d("Get7DayVip", "gotoWebView:$url")
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            // The page title reuses the dialog heading string, and the "questionnaire" flag is set
            // to true for this launch.
            intent.putExtra("title", com.iflytek.ksf.component.getString(R.string.user_get_7_day_vip))
            intent.putExtra("questionnaire", true)
            context.startActivity(intent)
        }
    }

}

private const val TAG = "Get7DayVip"

/**
 * This is a stateless layout. Both callbacks default to no-ops, so it can be called without
 * handlers.
 */
@Composable
internal fun Get7DayVipContent(onClick: () -> Unit = {}, onDismiss: () -> Unit = {}) {
    // The outer box is an 80% black scrim over the whole screen. The close button sits in this
    // box, outside the 475dp card.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(0.8f))
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .height(475.dp)
                .fillMaxWidth()
        ) {
            // Tapping the artwork does the same as the button. FillBounds stretches the drawable
            // to exactly 375 by 345 dp. Centered in the 475dp card, it spans 65dp to 410dp.
            Image(
                painter = painterResource(id = com.iflytek.clst.component_main.R.drawable.main_7_day_vip_get),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(375.dp)
                    .height(345.dp)
                    .clickable2 { onClick() },
                contentScale = ContentScale.FillBounds,
            )

            // The heading band covers 0 to 110dp of the card, so it overlaps the top 45dp of the
            // artwork.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 10.dp)
                    .height(110.dp)
            ) {
                // Three lines at 35sp come to 105sp, which fits the 110dp band only while the font
                // scale is 1.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.user_get_7_day_vip),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 35.sp,
                    maxLines = 3,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 30.sp,
                        shadow = Shadow(
                            color = Color(0xFF913A80),
                            offset = Offset(0f, 6f)
                        )
                    )
                )
            }

            // The 50dp button spans 425 to 475dp of the card, below where the artwork ends at
            // 410dp.
            ShadowButton(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 58.5.dp, end = 58.dp)
                    .fillMaxWidth(),
                onClick = onClick,
                text = stringResource(R.string.user_vip_get_now),
                bgColor = Color(0xFF237DFF),
                shadowColor = Color(0xFF0058D6),
                height = 50.dp
            )

        }

        // The 35dp circular close control sits 60dp above the bottom of the screen, centered
        // horizontally.
        Image(
            painter = painterResource(id = com.iflytek.clst.component_main.R.drawable.main_free_vip_close),
            contentDescription = "",
            modifier = Modifier
                .padding(bottom = 60.dp)
                .align(Alignment.BottomCenter)
                .size(35.dp)
                .clip(CircleShape)
                .clickable2 { onDismiss() },
        )
    }
}
