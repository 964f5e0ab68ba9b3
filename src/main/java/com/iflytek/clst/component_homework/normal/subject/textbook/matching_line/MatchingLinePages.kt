package com.iflytek.clst.component_homework.normal.subject.textbook.matching_line

import android.app.Activity
import com.iflytek.clst.component_homework.normal.subject.HwCommonJumpParams
import com.iflytek.clst.component_homework.normal.subject.HwSubjectActivity

/** The exercise page of this homework exercise type (stand-in, see HwSubjectActivity). */
class TBMatchingLineActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, TBMatchingLineActivity::class.java)
    }
}

/** The result page of this homework exercise type (stand-in, see HwSubjectActivity). */
class TBMatchingLineResultActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, TBMatchingLineResultActivity::class.java)
    }
}
