/*
 * Opens a classroom exercise in answer mode. When invoked, it builds question parameters from the
 * exercise id, title, record id and remaining seconds, hands them to the question router, then
 * reports to the result callback.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.clst.question.SceneTypes

internal class OpenClassExercise(
    private val exerciseId: String,
    private val title: String,
    private val recordId: String,
    private val remainTimeSecs: Int,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        LogicTypes.ClassRoomExercise.also { logicTypes ->
            val resourceRoot = ResourceReader.getResDir("/class_practice", exerciseId).absolutePath
            // The file name nests the exercise's JSON inside a folder of the same id, e.g. id abc
            // gives abc/abc.json.
            val registryKey = "$exerciseId/$exerciseId.json"
            QuestionParams(
                logicType = logicTypes.type,
                sceneType = SceneTypes.Answer.type,
                dirPath = resourceRoot,
                topTitle = title,
                exerciseId = exerciseId,
                recordId = recordId,
                resourceId = exerciseId,
                exercise_duration = remainTimeSecs,
                fileName = registryKey,
                questionTypeCode = QuestionRouter.getQuestionTypeCodeByResourceCode(exerciseId),
            ).also { QuestionRouter.openAnswer(it) }
        }
        // The callback gets true after openAnswer returns; this method never passes false.
        onResult(true)
    }
}
