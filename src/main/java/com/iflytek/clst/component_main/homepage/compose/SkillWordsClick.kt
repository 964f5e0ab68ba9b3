/*
 * Logs a home_click event, then opens su_book, where SkillWordsBundle sets type_id 1.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.analysis.api.Analysis
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.analysis.logEvent2

internal object SkillWordsClick : () -> Unit {
    override fun invoke() {
        // The key here is learning_type, while the characters and pinyin clicks use btn_type.
        Analysis.logEvent2("home_click", mapOf("learning_type" to "skill_words"))
        RouterKt.push("/skill_up_a/su_book", SkillWordsBundle,)
    }
}
