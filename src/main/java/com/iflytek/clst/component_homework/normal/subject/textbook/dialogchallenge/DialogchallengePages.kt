package com.iflytek.clst.component_homework.normal.subject.textbook.dialogchallenge

import android.app.Activity
import com.iflytek.clst.component_homework.normal.subject.HwCommonJumpParams
import com.iflytek.clst.component_homework.normal.subject.HwSubjectActivity

/** The exercise page of this homework exercise type (stand-in, see HwSubjectActivity). */
class TBDialogChallengeActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, TBDialogChallengeActivity::class.java)
    }
}

/** The result page of this homework exercise type (stand-in, see HwSubjectActivity). */
class TBDialogChallengeResultActivity : HwSubjectActivity() {
    companion object {
        fun startActivity(activity: Activity, params: HwCommonJumpParams) = start(activity, params, TBDialogChallengeResultActivity::class.java)
    }
}
