package com.iflytek.clst.question.examination

import androidx.lifecycle.LifecycleOwner
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.ksf.component.push

/**
 * Starts a mock exam from a screen. A paper that needs VIP opens the VIP offer instead (the
 * server marks it, see ResourceStatusTypes); the exam screen itself is route /hsk_a/exam.
 */
class ExaminationHelper(private val host: LifecycleOwner) {

    fun startExam(paper: PaperBean) {
        paper.resourceStatusTypes.onResourceClicked {
            push("/hsk_a/exam") {
                putString("paper_id", paper.paperId)
                putString("paper_name", paper.name)
                putString("level_name", paper.levelName)
                putLong("duration_min", paper.timeFull.toLongOrNull() ?: 0L)
                putBoolean("online_exam", paper.isOnlineExam)
            }
        }
    }

    /**
     * Opens a paper described by [params]: its report for the Report scene, else the answer screen
     * of its logic type (the HSK exam screen for the mock flows), which also serves the review.
     * [onStarted] runs once the screen was asked to open.
     */
    fun startExamination(params: QuestionParams, onStarted: () -> Unit) {
        if (SceneTypes.from(params.sceneType) == SceneTypes.Report) {
            QuestionRouter.openReport(params)
        } else {
            push(LogicTypes.from(params.logicType).route.ifEmpty { "/hsk_a/exam" }) {
                putParcelable("KEY_PARAM", params)
            }
        }
        onStarted()
    }

    /** As [startExamination], for a paper restarted from its report: it is answered afresh. */
    fun startExaminationExactly(params: QuestionParams, onStarted: () -> Unit) =
        startExamination(params.copy(isExactly = true), onStarted)

    /**
     * State of a mock paper for the user, as the paper list gives it (emulatePaperStatus): 0 not
     * taken, 1 finished (has a score), 2 started, 3 submitted and being corrected.
     */
    enum class PaperStatusTypes(val type: Int) {
        None(0), Done(1), Doing(2), Correcting(3);

        companion object {
            fun from(type: Int?): PaperStatusTypes = values().firstOrNull { it.type == type } ?: None
        }
    }
}
