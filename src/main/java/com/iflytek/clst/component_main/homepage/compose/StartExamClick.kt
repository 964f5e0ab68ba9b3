/*
 * Turns a paper click into an exam launch. It first passes through the paper's resource status,
 * which decides whether the block runs. It then maps the paper's level, online flag and metadata
 * into QuestionParams and hands them to the fragment's examination helper.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.examination.MarkStatusTypes
import com.iflytek.clst.question.examination.MockLevelTypes

internal class StartExamClick(
    private val item: PaperBean,
    private val fragment: ComposeHomeStudyFragment
) : () -> Unit {

    override fun invoke() {
        item.resourceStatusTypes.onResourceClicked {
            // The mock level is derived from the level name, and the mock type comes from that
            // level, so both fields stay consistent.
            val mockTypes = MockLevelTypes.from(item.levelName)
            val mockType = mockTypes.mockType
            // Online exams use the teacher-simulated online logic; every other paper uses plain
            // mock simulation.
            val logicType = if (item.isOnlineExam) {
                LogicTypes.MockTeacherSimulateOnline
            } else {
                LogicTypes.MockSimulate
            }
            val markStatus = MarkStatusTypes.None
            val params = QuestionParams(
                logicType = logicType.type,
                sceneType = SceneTypes.UnKnow.type,
                mockType = mockType.type,
                mockLevelType = mockTypes.type,
                paperId = item.paperId,
                examinationId = item.examinationId,
                assignmentId = item.assignmentId,
                takeTestTime = item.timeFull,
                paperTitle = item.nameInLang,
                emulatePaperStatus = item.emulatePaperStatus.toString(),
                markStatus = markStatus.type,
                showSubmit = true,
                resourceUrl = item.resourceUrl,
                resourceVersion = item.version.toIntOrNull() ?: 0
            )
            // The empty trailing lambda means nothing further happens here once the examination
            // starts.
            fragment.examinationHelper.startExamination(params) {}
        }
    }
}
