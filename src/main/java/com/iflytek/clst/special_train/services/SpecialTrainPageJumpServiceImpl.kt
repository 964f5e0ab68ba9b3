/*
 * Opens the special-training answer page for an AI course test. It packs the answer mode, the
 * textbook id and the question parameters for the SpecialTrain logic in the Answer scene into a
 * Bundle, then pushes the answer route with those extras. The factory at the end makes a new
 * instance on each call.
 */
package com.iflytek.clst.special_train.services

import android.os.Bundle
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.special_train.viewmodel.AnswerMode
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.services.ISpecialTrainPageJumpService

class SpecialTrainPageJumpServiceImpl : ISpecialTrainPageJumpService {
    override fun jumpAnswerPageFromAiCoursePage(textbookId: String) {
        val arguments = Bundle()
        // The mode is stored by its enum name, so the page must read it back as a string.
        arguments.putString("Special_answer_mode", AnswerMode.AiCourseTest.name)
        arguments.putString("Special_textbook_id", textbookId)
        arguments.putParcelable(
            "KEY_PARAM",
            QuestionParams(
                LogicTypes.SpecialTrain.type,
                SceneTypes.Answer.type,
                lessonId = "",
            )
        )
        RouterKt.push("/skill_up_b/special_train_answer") {
            putAll(arguments)
        }
    }

}

/** Provider of ISpecialTrainPageJumpService (see a/ServiceProvider__TheRouter__2139717948). */
fun createSpecialTrainPageNaviService(): ISpecialTrainPageJumpService = SpecialTrainPageJumpServiceImpl()
