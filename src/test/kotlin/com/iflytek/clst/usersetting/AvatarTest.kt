/*
 * Drives one avatar change end to end. A blue PNG is written to the cache, and a page acting as
 * the asker launches SelectAndCropActivity, which in turn starts UCropActivity. Each result is
 * handed back by hand until SelectAndCropActivity returns the path of its output file.
 * MainRepository then uploads that file, and the test compares the server's stored avatar URL and
 * bytes with it. A second test uploads with the session token emptied and expects either a failure
 * or a KResult.Error.
 */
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
    fun cropAndUploadAvatar() {
        val account = signIn("13800000041", "abc123")
        val app = RuntimeEnvironment.getApplication()
        val source = File(app.cacheDir, "photo.png")
        // A 300×200 all-blue bitmap saved as PNG at quality 100 gives the crop a real, decodable
        // source file.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .also { bmp -> source.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        // The page that asks for the picture starts the crop for its result.
        host.launch(FeedbackActivity::class.java)
        val asker = host.top!!
        SelectAndCropActivity.startActivity(asker, SelectAndCropActivity.MODE_CROP, Uri.fromFile(source), ActivityStarter.ofActivity(asker))
        // Robolectric only records started activities, so each screen is built by hand from the
        // intent its parent asked for.
        val selectIntent = shadowOf(asker).nextStartedActivityForResult
        val select = Robolectric.buildActivity(SelectAndCropActivity::class.java, selectIntent.intent).setup().get()

        // SelectAndCropActivity hands the picture to the crop screen, which answers with the cut picture.
        val cropRequest = shadowOf(select).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode)
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropRequest.intent).setup().get()
        // The failure message is the error uCrop put in its result, so a failed crop shows its
        // cause.
        assertEquals(shadowOf(crop).resultIntent?.getSerializableExtra("com.yalantis.ucrop.Error").toString(), Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Results are not passed between hand-built activities, so receiveResult delivers the
        // crop's answer as if UCropActivity had finished.
        shadowOf(select).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        val path = shadowOf(select).resultIntent.getStringExtra(SelectAndCropActivity.RESULT_PATH)!!
        assertTrue(File(path).length() > 0)

        val result = runBlocking { MainRepository().uploadAvatar(path) }
        val url = (result as KResult.Success).data.url
        assertEquals(url, account.avatar)
        // The URL the server returns serves back exactly the uploaded bytes.
        assertTrue(URL(url).readBytes().contentEquals(File(path).readBytes()))
    }

    @Test
    fun uploadNeedsASession() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        com.iflytek.library_business.storage.SharedPreferenceStorage.sessionToken = ""
        // runCatching keeps a thrown error from failing the test, so either a throw or a
        // KResult.Error passes.
        val result = runCatching { runBlocking { MainRepository().uploadAvatar(file.path) } }
        // No session: the server refuses (401), which the app treats as an invalid token.
        assertTrue(result.isFailure || result.getOrNull() is KResult.Error)
    }
}
