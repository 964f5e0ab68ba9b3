/*
 * Handles the characters skill click: it logs a home_click event with btn_type skill_characters,
 * then routes to the literacy page.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.analysis.api.Analysis
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.analysis.logEvent2

internal object SkillCharactersClick : () -> Unit {
    override fun invoke() {
        Analysis.logEvent2("home_click", mapOf("btn_type" to "skill_characters"))
        RouterKt.push("/skill_up_a/su_literacy")
    }
}
