/*
 * Handles taps on home-page culture cards: the card's drawable id selects an analytics event and a
 * culture home section, which is opened through the routed page-jump service.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.library_business.services.ICulturePageJumpService
import com.therouter.TheRouter

/**
 * Throws IllegalStateException before any logging if no ICulturePageJumpService provider is
 * registered; an id that matches no card does nothing after that lookup.
 */
val pageContentOnCultureItemClick: (Int) -> Unit = {
    val pageJumpService = checkNotNull(TheRouter.get(ICulturePageJumpService::class.java)) { "Not Find Provider" }
    when (it) {
        // Each branch logs the same event name with a different type_value, and only then jumps.
        R.drawable.main_card_songdu -> {
            Analysis.logEvent(
                "stu_home_click", mapOf(
                    "learning_type" to "中华文化",
                    "type_value" to "中华诵读"
                )
            )
            pageJumpService.jumpCultureHome(1)
        }
        R.drawable.main_card_chengyu -> {
            Analysis.logEvent(
                "stu_home_click", mapOf(
                    "learning_type" to "中华文化",
                    "type_value" to "中华成语"
                )
            )
            // Section numbers do not follow the card order: songdu opens 1, chengyu 3, shici 2 and
            // shufa 5.
            pageJumpService.jumpCultureHome(3)
        }
        R.drawable.main_card_shici -> {
            Analysis.logEvent(
                "stu_home_click", mapOf(
                    "learning_type" to "中华文化",
                    "type_value" to "中华诗词"
                )
            )
            pageJumpService.jumpCultureHome(2)
        }
        R.drawable.main_card_shufa -> {
            Analysis.logEvent(
                "stu_home_click", mapOf(
                    "learning_type" to "中华文化",
                    "type_value" to "中华书法"
                )
            )
            pageJumpService.jumpCultureHome(5)
        }
    }
}
