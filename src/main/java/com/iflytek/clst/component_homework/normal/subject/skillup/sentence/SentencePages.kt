package com.iflytek.clst.component_homework.normal.subject.skillup.sentence

import android.app.Activity
import com.iflytek.clst.component_homework.normal.subject.HwCommonJumpParams
import com.iflytek.clst.component_homework.normal.subject.HwSubjectActivity

/** The exercise page of this homework exercise type (stand-in, see HwSubjectActivity). */
class HwSuSentenceActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, HwSuSentenceActivity::class.java)
    }
}

/** The result page of this homework exercise type (stand-in, see HwSubjectActivity). */
class HwSuSentenceResultActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, HwSuSentenceResultActivity::class.java)
    }
}
