package com.iflytek.clst.question

import com.iflytek.library_business.utils.ResourceManager
import java.io.File

/**
 * Where the question pages read a downloaded resource. Resources of the question types
 * (QuestionTypes) unpack into the shared question folder, one folder per resource code; for any
 * other resource it answers null and the caller uses its module's own paths.
 */
object QuestionResourceHelper {
    private fun known(resourceTypeCode: String) =
        QuestionTypes.from(QuestionRouter.getQuestionTypeCodeByResourceCode(resourceTypeCode)) != QuestionTypes.none ||
            QuestionTypes.from(resourceTypeCode) != QuestionTypes.none

    /** The folder to unpack the zip of [resourceCode] into, or null for resources not of a question type. */
    fun getExtractDir(topicType: String, resourceCode: String, resourceTypeCode: String): String? =
        if (known(resourceTypeCode) || known(resourceCode)) ResourceManager.getResourceDir("question") else null

    /** The folder holding the unpacked questions of [resourceCode], or null as for getExtractDir. */
    fun getResDir(topicType: String, resourceCode: String, resourceTypeCode: String): String? =
        getExtractDir(topicType, resourceCode, resourceTypeCode)?.let { File(it, resourceCode).absolutePath }
}
