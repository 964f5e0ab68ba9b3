package com.iflytek.clst.component_skillup.skillup.list.passage

import android.app.Activity
import com.iflytek.clst.component_skillup.skillup.list.SuPractice
import com.iflytek.library_business.CommonJumpParams

/** The reading practice of a downloaded skill-up resource (it runs in the question pages). */
object SuPassageActivity {
    fun startActivity(activity: Activity, params: CommonJumpParams) = SuPractice.open(activity, params, 6)
}
