package com.iflytek.clst.component_skillup.skillup.list

import android.app.Activity
import com.iflytek.clst.component_skillup.utils.SuPathUtils
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.library_business.CommonJumpParams
import com.iflytek.library_business.constants.mappingDir
import java.io.File

/**
 * A skill-up practice run: the questions of an unpacked resource open in the question pages as a
 * practice, whose end shows its report.
 */
internal object SuPractice {
    /** The common question type (resource folder) of each practice kind: words, sentences, reading, dialogue. */
    val commonTypes = mapOf(1 to 9, 2 to 4, 3 to 6, 4 to 14)

    /** The characters (literacy) practice, the combined book list's type 5. */
    const val LITERACY_TYPE = 5

    fun resDir(commonTypeId: Int, resourceCode: String): File =
        File(SuPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir(commonTypeId)), resourceCode)

    fun open(activity: Activity, params: CommonJumpParams, commonTypeId: Int) {
        QuestionRouter.openAnswer(
            QuestionParams(
                logicType = LogicTypes.Practice.type,
                resourceId = params.resourceId.toString(),
                resourceCode = params.resourceCode,
                resourceUrl = resDir(commonTypeId, params.resourceCode).absolutePath,
                fileName = "${params.resourceCode}.json",
                questionTypeCode = QuestionTypes.default.code,
                topTitle = params.resourceName,
            )
        )
    }
}
