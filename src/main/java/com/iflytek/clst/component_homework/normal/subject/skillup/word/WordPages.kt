package com.iflytek.clst.component_homework.normal.subject.skillup.word

import android.app.Activity
import com.iflytek.clst.component_homework.normal.subject.HwCommonJumpParams
import com.iflytek.clst.component_homework.normal.subject.HwSubjectActivity

/** The exercise page of this homework exercise type (stand-in, see HwSubjectActivity). */
class HwSuWordActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, HwSuWordActivity::class.java)
    }
}

/** The result page of this homework exercise type (stand-in, see HwSubjectActivity). */
class HwSuWordResultActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, HwSuWordResultActivity::class.java)
    }
}
