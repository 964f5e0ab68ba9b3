package com.iflytek.clst.component_textbook.normal.utils

import android.app.Activity
import com.iflytek.clst.component_textbook.normal.api.TBCommonJumpParams
import com.iflytek.clst.component_textbook.normal.subject.grammar.TBChooseTextWithGrammarActivity
import com.iflytek.library_business.utils.toast

object CommonUtils {
    /**
     * Opens the page of an exercise that the question pages cannot show, by its resource type.
     * Only the grammar choose-the-text type (21) has its own page here.
     */
    fun jumpToActivity(activity: Activity, type: Int, params: TBCommonJumpParams) {
        when (type) {
            21 -> TBChooseTextWithGrammarActivity.startActivity(activity, params)
            else -> toast("Unsupported question type $type")
        }
    }
}
