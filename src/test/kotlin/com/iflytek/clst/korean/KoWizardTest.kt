package com.iflytek.clst.korean

import android.content.pm.PackageManager
import com.iflytek.clst.KoreaTest
import com.iflytek.clst.component_ko.main.level.KoLevelTestActivity
import com.iflytek.clst.component_ko.main.wizard.KoWizardActivity
import host.DriverApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import server.KoreanApi

/** Job 20: a newcomer is led through the onboarding wizard (questions, then a sentence to read aloud). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class KoWizardTest : KoreaTest() {
    @Test
    fun aNewcomerGoesThroughTheWizard() {
        signIn("ko.wizard@example.com")
        KoreanApi.current.user(token).freshManGuide = 0
        // The device plays each of the wizard's audios as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        launch()
        // The Korea region shows the wizard in Korean.
        waitFor { host.top is KoWizardActivity && host.find("여행") != null }
        assertTrue(host.screen(), host.tap("여행"))
        waitFor { host.find("10분") != null }
        assertTrue(host.screen(), host.tap("10분"))
        // The reading practice: the sentence shows and the microphone is asked for; the user refuses it.
        waitFor { host.screen().contains("很高兴认识你") && shadowOf(host.top!!).lastRequestedPermission != null }
        val request = shadowOf(host.top!!).lastRequestedPermission
        assertTrue(host.screen(), request != null && host.screen().contains("안녕하세요, 만나서 반가워요."))
        host.top!!.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The wizard ends: the server knows it, the answers are uploaded, and the level test follows.
        waitFor { host.top is KoLevelTestActivity }
        assertTrue(host.screen(), host.top is KoLevelTestActivity)
        assertEquals(1, KoreanApi.current.user(token).freshManGuide)
        assertTrue(KoreanApi.current.user(token).wizardAnswers, KoreanApi.current.user(token).wizardAnswers.contains("travel"))
    }
}
