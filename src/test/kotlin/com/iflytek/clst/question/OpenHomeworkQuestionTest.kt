package com.iflytek.clst.question

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_textbook.normal.answer.TbAnswerActivity
import com.iflytek.clst.question.items.SelfSetOpenTypeQuestionFragment
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import host.DriverApp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.OpenAnswerApi
import java.io.File

/** A homework's self-set open question (code 1001), answered with text and handed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class OpenHomeworkQuestionTest : AppTest() {

    @After
    fun signOut() {
        AppSettings.isAiButtonStatus = false
        UserUtil.logout(false)
    }

    /** Opens the topic as the homework detail does: the answer route with the topic's type code 1001. */
    private fun openTopic(login: String, topicId: Int, completed: Boolean = false) {
        UserUtil.login(login)
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "open_hw_$topicId").apply { mkdirs() }
        File(dir, "open.json").writeText("""{"questions":[{"index":1,"question_type":"self_set_open","title":"Introduce your family",
            "body":[{"type":"text","content":"用中文介绍你的家人。"}],"answer_type":["text","image","audio"],"score":10}]}""")
        QuestionRouter.openAnswer(QuestionParams(logicType = LogicTypes.HomeWork.type, resourceId = "9", resourceCode = "TBSO$topicId",
            resourceUrl = dir.path, topicId = topicId, homeworkId = 103, completed = completed, fileName = "open.json",
            questionTypeCode = QuestionSymbol.Symbol_1001_selfSetOpen.code))
        waitFor { host.top is TbAnswerActivity && host.find("用中文介绍你的家人。") != null }
        assertTrue(host.screen(), host.find("用中文介绍你的家人。") != null)
    }

    @Test
    fun doAnOpenHomeworkQuestion() {
        AppSettings.isAiButtonStatus = true
        openTopic("items-open", 1031)
        // The open question screen: a text field, and buttons to add pictures and a recording (no video: not an answer type).
        assertTrue(host.screen(), host.find("#image_select_ll") != null && host.find("#audio_record_ll") != null)
        assertNull(host.find("#video_select_ll"))
        assertTrue(host.type("#content_et", "我家有四口人。"))
        assertTrue(host.tap("Submit"))
        waitFor { OpenAnswerApi.current.handedIn[1031] != null }
        val answer = JSONObject(OpenAnswerApi.current.handedIn[1031]!!)
        assertEquals("我家有四口人。", answer.getString("text"))
        assertEquals(0, answer.getJSONArray("image").length())
        // Handed in, the page shows the answer's AI correction (the AI correction is on for this user).
        waitFor { host.find("#tv_origin_text") != null }
        assertEquals("我家有四口人。", (host.find("#tv_origin_text") as android.widget.TextView).text.toString())
        // Handed in, back closes the page without asking to quit.
        host.back()
        assertFalse(host.screen(), host.top is TbAnswerActivity)
    }

    @Test
    fun aHandedInWritingAnswerWaitsForItsAiCorrection() {
        // With AI correction on, a handed-in open writing question opens its correction page, which waits for the result.
        AppSettings.isAiButtonStatus = true
        openTopic("items-open-done", 1033, completed = true)
        assertTrue(host.screen(), host.find("Waiting for correction")!!.isShown)
        assertTrue(host.find("#correct_loading")!!.isShown)
        assertNull(host.find("#content_et"))
    }

    @Test
    fun anEmptyOpenAnswerIsNotHandedIn() {
        openTopic("items-open-empty", 1032)
        assertTrue(host.tap("Submit"))
        host.settle()
        assertNull(OpenAnswerApi.current.handedIn[1032])
        assertTrue(host.top is TbAnswerActivity)
    }

    @Test
    fun anOpenAnswerIsKeptAsJsonOfItsTextAndFilesAndHasNoKey() {
        val q = QuestionParser.parse("""{"questions":[{"question_type":"1001","score":10}]}""").single()
        assertTrue(q.questionType.dispatcher is SelfSetOpenTypeQuestionDispatcher)
        assertFalse(q.isAnswered())
        val answer = SelfSetOpenTypeQuestionDispatcher.AnswerResult(audio = mutableListOf("http://x/a.aac"), duration = 3000)
        q.questionType.dispatcher.setAnswer(q, null, SceneTypes.Answer, answer)
        // A recording alone answers it; the teacher's score decides whether it is right.
        assertTrue(q.isAnswered())
        assertFalse(q.corrected())
        q.userScore = 8f
        assertTrue(q.corrected())
        assertEquals(3000L, JSONObject(q.userAnswer).getLong("duration"))
    }

    @Test
    fun aTeachersFileOpensItsPreviewByKind() {
        assertTrue("a.mp4".asFileFormat is FileFormat.Video && "a.MP3?x=1".asFileFormat is FileFormat.Audio)
        assertTrue("http://h/b.docx".asFileFormat.supportWebOfficePreview())
        assertFalse("http://h/b.pdf".asFileFormat.supportWebOfficePreview())
        assertTrue("http://h/b.pdf".asFileFormat.supportWebViewPreview())
        assertFalse("http://h/b.zip".asFileFormat.let { it.supportLocalPreview() || it.supportWebViewPreview() })
        assertEquals(SelfSetOpenTypeQuestionFragment::class.java, QuestionItemFactory.create(QuestionParser.parse("""[{"question_type":"self_set_open"}]""").single())::class.java)
    }
}
