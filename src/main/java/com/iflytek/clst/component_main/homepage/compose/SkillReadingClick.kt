/*
 * Logs a stu_home_click event with fixed learning_type and type_value labels, then opens su_book
 * with type_id 3.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.analysis.api.Analysis
import com.iflytek.ksf.component.RouterKt

internal object SkillReadingClick : () -> Unit {
    override fun invoke() {
        Analysis.logEvent(
            "stu_home_click",
            mapOf(
                "learning_type" to "\u6280\u80fd\u8bad\u7ec3",
                "type_value" to "\u6717\u8bfb\u77ed\u6587"
            )
        )
        RouterKt.push("/skill_up_a/su_book", SkillReadingBundle)
    }
}
