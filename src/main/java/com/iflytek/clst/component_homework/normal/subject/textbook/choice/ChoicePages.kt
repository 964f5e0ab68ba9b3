package com.iflytek.clst.component_homework.normal.subject.textbook.choice

import android.app.Activity
import com.iflytek.clst.component_homework.normal.subject.HwCommonJumpParams
import com.iflytek.clst.component_homework.normal.subject.HwSubjectActivity

/** The exercise page of this homework exercise type (stand-in, see HwSubjectActivity). */
class TBChoiceQuestionActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, TBChoiceQuestionActivity::class.java)
    }
}

/** The result page of this homework exercise type (stand-in, see HwSubjectActivity). */
class TBChoiceQuestionResultActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, TBChoiceQuestionResultActivity::class.java)
    }
}
