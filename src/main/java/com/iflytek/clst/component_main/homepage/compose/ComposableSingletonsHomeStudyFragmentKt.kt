/*
 * Keeps three fixed composable grid-item bodies as shared lambda values: an 80dp spacer, a culture
 * section with four card icons, and a semibold section heading. The culture section reports the
 * drawable id of the tapped card. The click handler maps that id to an analytics event and a
 * navigation target. Navigation goes either through a fixed route path or through a culture page
 * service looked up from the router when the card is tapped.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.compose.ui.CultureSection2
import com.iflytek.library_business.services.ICulturePageJumpService
import com.iflytek.library_business.utils.routeTo
import com.therouter.TheRouter

internal object ComposableSingletonsHomeStudyFragmentKt {
    /**
     * Blank vertical gap of 80dp that takes up one grid item.
     */
    val `lambda-1`: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(80.dp))
    }
    val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = {
        CultureSection2(
            modifier = Modifier.padding(top = 7.dp),
            icons = listOf(
                R.drawable.main_card_ai_tech,
                R.drawable.main_card_songdu,
                R.drawable.main_card_chengyu,
                R.drawable.main_card_shici,
            )
        ) {
            // The service is fetched on every tap, before the icon is matched. If no provider is
            // registered, this throws an IllegalStateException even for the AI tech card, which
            // routes by path and does not use the service.
            val service = TheRouter.get(ICulturePageJumpService::class.java) ?: error("Not Find Provider")
            // Each branch logs a home_click event whose btn_type names the card, then navigates.
            // For example, tapping the idiom icon logs culture_idiom and calls jumpCultureHome(3).
            // An id with no matching branch does nothing.
            when (it) {
                R.drawable.main_card_ai_tech -> {
                    Analysis.logEvent("home_click", mapOf("btn_type" to "culture_ai_tech"))
                    routeTo("/culture_a/pager_culture_ai_video_list")
                }
                R.drawable.main_card_shici -> {
                    Analysis.logEvent("home_click", mapOf("btn_type" to "culture_poetry"))
                    service.jumpCultureHome(2)
                }
                R.drawable.main_card_chengyu -> {
                    Analysis.logEvent("home_click", mapOf("btn_type" to "culture_idiom"))
                    service.jumpCultureHome(3)
                }
                R.drawable.main_card_shufa -> {
                    Analysis.logEvent("home_click", mapOf("btn_type" to "culture_calligraphy"))
                    service.jumpCultureHome(5)
                }
                R.drawable.main_card_songdu -> {
                    Analysis.logEvent("home_click", mapOf("btn_type" to "culture_chant"))
                    service.jumpCultureHome(1)
                }
            }
        }
    }
    /**
     * Section heading in near-black 18sp semibold text, set 15dp below the item above it.
     */
    val `lambda-3`: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.home_easy_to_learn),
            color = Color(0xFF141414),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 15.dp)
        )
    }
}
