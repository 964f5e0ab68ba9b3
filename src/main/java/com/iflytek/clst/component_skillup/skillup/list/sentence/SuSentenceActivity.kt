package com.iflytek.clst.component_skillup.skillup.list.sentence

import android.app.Activity
import com.iflytek.clst.component_skillup.skillup.list.SuPractice
import com.iflytek.library_business.CommonJumpParams

/** The sentences practice of a downloaded skill-up resource (it runs in the question pages). */
object SuSentenceActivity {
    fun startActivity(activity: Activity, params: CommonJumpParams) = SuPractice.open(activity, params, 4)
}
