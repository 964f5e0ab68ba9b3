/*
 * Handles the pinyin skill click: it logs a home_click event, gets the pinyin jump service from
 * TheRouter and opens the pinyin home with four tabs. The tab ids run from 11 to 14 and their
 * labels come from string resources.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.analysis.logEvent2
import com.iflytek.library_business.services.IPinyinPageJumpService
import com.therouter.TheRouter

internal object SkillPinyinClick : () -> Unit {
    override fun invoke() {
        // The event is logged first. If no IPinyinPageJumpService provider is registered, the
        // lookup then throws IllegalStateException, so the click ends in an exception instead of
        // doing nothing.
        Analysis.logEvent2("home_click", mapOf("btn_type" to "skill_pinyin"))
        (TheRouter.get(IPinyinPageJumpService::class.java)
            ?: throw IllegalStateException("Not Find Provider")).jumpPinyinHome(
            arrayListOf(
                IPinyinPageJumpService.DataItem(11, getString(R.string.bus_initial)),
                IPinyinPageJumpService.DataItem(12, getString(R.string.bus_vowel)),
                IPinyinPageJumpService.DataItem(13, getString(R.string.bus_tone)),
                IPinyinPageJumpService.DataItem(14, getString(R.string.bus_contrast)),
            )
        )
    }
}
