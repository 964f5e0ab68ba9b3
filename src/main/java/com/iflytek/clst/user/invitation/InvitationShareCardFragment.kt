/*
 * Shows an invitation share card in a dialog and saves the card bitmap to the device gallery.
 * ComposeContent reads the invite code, app name and reward days from the arguments, with fallback
 * defaults, and passes them to InvitationShareLayout together with a save callback and a dismiss
 * callback. Saving goes through MediaStore on Android 10 and later; on older versions it writes to
 * the public Pictures directory after a storage permission check. The result is reported by toast.
 */
package com.iflytek.clst.user.invitation

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.user.R
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_business.utils.toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class InvitationShareCardFragment : ComposeDialogFragment() {

    @Composable
    override fun ComposeContent() {
        // The default applies both when the key is missing and, through the elvis, when the
        // fragment has no arguments at all.
        val inviteCode = arguments?.getString("invite_code", "------") ?: "------"
        val appName = arguments?.getString("app_name", "Learn Chinese-HSK") ?: "Learn Chinese-HSK"
        val rewardDays = arguments?.getString("reward_days", "7") ?: "7"

        InvitationShareLayout(
            onSavePicture = { bitmap ->
                try {
                    // If the fragment has no activity, saveBitmapToGallery does nothing and shows
                    // no toast.
                    saveBitmapToGallery(activity, bitmap)
                } catch (e: Exception) {
                    // Catches anything thrown on the save path that it does not handle itself,
                    // such as failures from insert or compress.
                    toast(getResString(R.string.main_save_image_fail))
                }
            },
            onCloseClick = { dismiss() },
            inviteCode = inviteCode,
            appName = appName,
            rewardDays = rewardDays
        )
    }

    private fun saveBitmapToGallery(fragmentActivity: Activity?, bitmap: Bitmap) {
        fragmentActivity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+
                val contentValues = ContentValues().apply {
                    // The name is the current time in milliseconds, e.g. 1234567890123.jpg, so two
                    // saves collide only within the same millisecond.
                    put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                // insert returns null when the provider cannot create the row, which leads to the
                // failure toast below.
                val imageUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                imageUri?.let {
                    activity.contentResolver.openOutputStream(it)?.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        toast(R.string.image_saved_hint)
                    }
                } ?: run {
                    toast(getResString(R.string.main_save_image_fail))
                }
            } else {
                // Android 9-
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, the method requests it and returns without saving;
                    // the image is written only on a later call once the permission is granted.
                    ActivityCompat.requestPermissions(activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
                    return
                }

                val imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).toString()
                val file = File(imagesDir, "${System.currentTimeMillis()}.jpg")
                try {
                    FileOutputStream(file).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                    // The scan makes the new file visible to gallery apps; the success toast
                    // appears only in the scan's completion callback.
                    MediaScannerConnection.scanFile(activity, arrayOf(file.toString()), null) { _, _ ->
                        toast(R.string.image_saved_hint)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    toast(getResString(R.string.main_save_image_fail))
                }
            }
        }
    }
}
