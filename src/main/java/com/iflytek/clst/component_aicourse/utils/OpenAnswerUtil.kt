package com.iflytek.clst.component_aicourse.utils

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.ksf.component.getString

/** Opens an AI course test or recommendation, asking first whether to continue an open attempt. */
object OpenAnswerUtil {

    /**
     * With an open attempt ([unfinished]) the user chooses to continue it or start again; otherwise
     * a new attempt opens ([onOpen] runs then). Returns true when the answer page opened at once.
     */
    fun openAnswerWithRestartCheck(activity: Context, unfinished: Boolean, logicType: String, courseId: Int, onOpen: () -> Unit = {}): Boolean {
        fun open(restart: Boolean) {
            val title = when (logicType) {
                LogicTypes.AICourseTesting.type -> getString(R.string.ac_testing_title)
                LogicTypes.AICourseRecommend.type -> getString(R.string.ac_ai_recommend_title)
                else -> ""
            }
            QuestionRouter.openAnswer(
                QuestionParams(logicType = logicType, topTitle = title, restart = restart, handleBy = true, courseId = courseId.toString())
            )
            onOpen()
        }
        if (!unfinished) {
            open(true)
            return true
        }
        MaterialDialog(activity).show {
            message(R.string.ac_dialog_unfinished_message)
            cancelable(true)
            positiveButton(R.string.ac_dialog_continue) { open(false) }
            negativeButton(R.string.ac_dialog_restart) { open(true) }
        }
        return false
    }
}
