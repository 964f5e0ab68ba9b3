package com.iflytek.clst.skills

import com.iflytek.clst.AppTest
import com.iflytek.clst.component_culture.common.ai_video.AiVideoListActivity
import com.iflytek.clst.component_culture.common.ai_video.CultureAiVideoPlayActivity
import com.iflytek.clst.component_culture.common.list.CultureCommonListActivity
import com.iflytek.clst.component_culture.common.play.CultureCommonPlayActivity
import com.iflytek.clst.component_culture.recitation.RecitationMainActivity
import host.composeTap
import host.composeTexts
import android.content.Intent
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.robolectric.RuntimeEnvironment
import com.iflytek.library_business.utils.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SkillsApi

/** Job 37: Chinese culture lists, a video with its suggestions and praise, and the AI videos. */
// aiVideosOpenTheirPlayer opens the player by route: it runs first (see the report on TheRouter and later tests).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class CultureTest : AppTest() {

    @Before
    fun signIn() = UserUtil.login("culture-student")

    @After
    fun signOut() = UserUtil.logout(false)

    @Test
    fun poemsListAVideoAndPraise() {
        // The home's 中华诗词 card opens the culture list of section 2 (ICulturePageJumpService.jumpCultureHome(2)).
        val app = RuntimeEnvironment.getApplication()
        host.launch(CultureCommonListActivity::class.java,
            Intent(app, CultureCommonListActivity::class.java).putExtra(CultureCommonListActivity.TYPE, 2))
        waitFor { host.find("静夜思") != null }
        assertTrue(host.screen(), host.find("唐诗") != null && host.find("宋词") != null)

        assertTrue(host.tap("静夜思"))
        waitFor { host.find("登鹳雀楼") != null }
        assertTrue(host.top is CultureCommonPlayActivity)
        // The player prepares and the play is counted on the server.
        waitFor { host.find("1次播放") != null }
        assertEquals(1, SkillsApi.current.plays["p1"])

        assertTrue(host.tap("#like_action_iv"))
        waitFor { SkillsApi.current.praises["p1"] == 1 }
        assertEquals(1, SkillsApi.current.praises["p1"])
        // A second tap takes the praise back with its ticket.
        assertTrue(host.tap("#like_action_iv"))
        waitFor { SkillsApi.current.praises["p1"] == 0 }
        assertEquals(0, SkillsApi.current.praises["p1"])
    }

    @Test
    fun hiddenTabsAreNotShown() {
        host.launch(RecitationMainActivity::class.java)
        assertTrue(host.tap("古诗文诵读"))
        waitFor { host.find("咏鹅") != null }
        assertTrue(host.screen(), host.find("小学") != null && host.find("初中") != null)
        // 高中 has showStatus 1 on the server.
        assertFalse(host.screen(), host.find("高中") != null)
    }

    @Test
    fun aiVideosOpenTheirPlayer() {
        host.launch(AiVideoListActivity::class.java)
        // The rows can be laid out a frame before the header's count is recomposed: wait for both.
        waitFor { host.composeTexts().containsAll(listOf("AI 讲解：四大发明", "共2个视频")) }
        assertTrue(host.composeTexts().toString(), host.composeTexts().contains("共2个视频"))
        assertTrue(host.composeTap("AI 讲解：四大发明"))
        waitFor { host.top is CultureAiVideoPlayActivity }
        assertTrue(host.top is CultureAiVideoPlayActivity)
        assertTrue(host.screen(), host.find("playing: " + server.baseUrl() + "static/ai_video/ai2.mp4") != null)
    }
}
