package com.iflytek.clst.usersetting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.iflytek.clst.component_main.main.MainRepository
import com.iflytek.library_business.feedback.FeedbackActivity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.photo.crop.SelectAndCropActivity
import com.iflytek.library_business.photo.fetch.ActivityStarter
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Job 8: a new avatar — the picture is cropped (uCrop stand-in), compressed, then uploaded. */
@RunWith(RobolectricTestRunner::class)
class AvatarTest : SettingsTestBase() {


    @Test
    fun uploadNeedsASession() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        com.iflytek.library_business.storage.SharedPreferenceStorage.sessionToken = ""
        val result = runCatching { runBlocking { MainRepository().uploadAvatar(file.path) } }
        // No session: the server refuses (401), which the app treats as an invalid token.
        assertTrue(result.isFailure || result.getOrNull() is KResult.Error)
    }
}
