/*
 * Gets a photo or video for a FragmentActivity, either from the system camera or through
 * SelectAndCropActivity, with every launch going through starter. A caller starts with
 * fetchBySelect, selectVideo or fetch; each route first asks for the needed permission with
 * withPermissions. The host must forward its results to onActivityResult. There, a camera result
 * is relaunched into SelectAndCropActivity with the saved uri, and a photo or video result passes
 * its path extra to success. The uri field is shared state between startOpenCamera and
 * onActivityResult, so the same PhotoFetcher instance must receive the camera result it started.
 */
package com.iflytek.library_business.photo.fetch

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.iflytek.ksf.component.withPermissions
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.photo.bottomdialog.SelectActionBottomDialog
import com.iflytek.library_business.photo.crop.SelectAndCropActivity
import com.iflytek.library_business.utils.BasePathUtils
import com.iflytek.library_business.utils.toast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** 使用 [PhotoFetcher] 进行 拍照/ 相册/ 视频 获取
 *
 * @param starter 页面启动器 [starter]
 */
class PhotoFetcher(private val activity: FragmentActivity, internal val starter: ActivityStarter = ActivityStarter.ofActivity(activity)) {

    companion object {
        // request type
        // 需要裁切
        private const val REQUEST_ACTION_CAMERA = 2 //拍照
        /**
         * The action values tell SelectAndCropActivity which flow to run; onActivityResult matches
         * the request codes below against requestCode.
         */
        private const val REQUEST_ACTION_SELECT_PHOTO = 3
        private const val REQUEST_ACTION_SELECT_VIDEO = 4

        // request code
        /** 打开摄像头 */
        private const val REQUEST_CAMERA = 0xBC
        private const val REQUEST_SELECT_PHOTO = 257
        private const val REQUEST_SELECT_VIDEO = 258

        // result code
        private const val ERROR_CROP = 273
        /**
         * The error values are matched against resultCode, not requestCode, so onActivityResult
         * reports them whatever request produced the result.
         */
        private const val ERROR_COMPRESS = 274

        private const val DATA = "result_path"
        /**
         * FileProvider.getUriForFile needs this authority to match a provider declared for the
         * app, or it throws.
         */
        private val PROVIDER_AUTHORITY = "${AppContext.application.packageName}.EFileProvider"
    }

    /**
     * Set only in startOpenCamera and read only in the REQUEST_CAMERA branch of onActivityResult.
     */
    private var uri: Uri? = null
    /**
     * Gives 17 digits down to milliseconds, so two captures in the same second get different
     * names; the fixed locale keeps the digits independent of the device locale.
     */
    private val sf = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN)

    /**
     * Built on first fetchBySelect; its listener routes the chosen action into fetch, so the
     * dialog and direct calls share one path.
     */
    private val mSelectDialog by lazy {
        SelectActionBottomDialog(activity).apply {
            setActionListener { fetchAction ->
                fetch(fetchAction)
            }
        }
    }

    /** 弹框选择 */
    fun fetchBySelect() {
        mSelectDialog.show()
    }

    /** 选择视频 */
    fun selectVideo() {
        fetch(FetchAction.ActionVideo)
    }

    /** 无需弹框，直接打开相应的功能
     *
     * @param type [FetchAction.ActionCamera] 拍照 and [FetchAction.ActionAlbums] 相册 and [FetchAction.ActionVideo] 视频
     */
    fun fetch(type: FetchAction) {
        // Any other FetchAction value does nothing.
        if (type == FetchAction.ActionCamera) {
            selectFromCamera(activity)
        } else if (type == FetchAction.ActionAlbums) {
            selectFromAlbums(activity)
        } else if (type == FetchAction.ActionVideo) {
            selectVideoFromAlbums(activity)
        }
    }

    /** 调用系统相机拍照 */
    private fun selectFromCamera(activity: FragmentActivity) {
        activity.withPermissions(Manifest.permission.CAMERA) {
            startOpenCamera(activity)
        }
    }

    /** 开启相机 */
    private fun startOpenCamera(activity: FragmentActivity) {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // A null result means no app handles image capture; checking first avoids creating an
        // empty output file.
        if (captureIntent.resolveActivity(activity.packageManager) != null) {
            val file = createCameraOutputFile()
            // Stored before launching so the later result can hand the same Uri to the crop step.
            uri = parUri(activity, file)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)

            starter.startActivityForResult(captureIntent, REQUEST_CAMERA)
        } else {
            "The device has no camera".toast()
        }
    }

    /** 从相册选择 */
    private fun selectFromAlbums(activity: FragmentActivity) {
        // From API 33 (TIRAMISU), reading images needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.withPermissions(Manifest.permission.READ_MEDIA_IMAGES) {
                // No uri is passed here; only the camera route supplies one.
                SelectAndCropActivity.startActivity(
                    activity,
                    REQUEST_ACTION_SELECT_PHOTO,
                    null,
                    starter,
                )
            }
        } else {
            activity.withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE) {
                SelectAndCropActivity.startActivity(
                    activity,
                    REQUEST_ACTION_SELECT_PHOTO,
                    null,
                    starter,
                )
            }
        }
    }

    /** 视频选择 */
    private fun selectVideoFromAlbums(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.withPermissions(Manifest.permission.READ_MEDIA_VIDEO) {
                SelectAndCropActivity.startActivity(
                    activity,
                    REQUEST_ACTION_SELECT_VIDEO,
                    null,
                    starter,
                )
            }
        } else {
            activity.withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE) {
                SelectAndCropActivity.startActivity(
                    activity,
                    REQUEST_ACTION_SELECT_VIDEO,
                    null,
                    starter,
                )
            }
        }
    }

    /**
     * With RESULT_OK, a photo or video result calls success only for a non-blank path. A missing
     * or blank path calls error with ErrorPathEmpty. Any other resultCode or an unmatched
     * requestCode calls neither callback.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: FragmentActivity,
        success: (path: String) -> Unit,
        error: (PhotoError) -> Unit = {},
    ) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CAMERA -> {
                        // success is not called here; the captured image is sent on to
                        // SelectAndCropActivity under REQUEST_ACTION_CAMERA.
                        SelectAndCropActivity.startActivity(
                            activity,
                            REQUEST_ACTION_CAMERA,
                            uri,
                            starter,
                        )
                        return
                    }

                    REQUEST_SELECT_PHOTO -> {
                        // DATA 表示的是图片路径
                        val path = data?.getStringExtra(DATA).orEmpty()
                        if (path.isNotBlank()) {
                            success(path)
                        } else {
                            error(PhotoError.ErrorPathEmpty)
                        }
                        return
                    }

                    REQUEST_SELECT_VIDEO -> {
                        // DATA 表示的视频路径
                        val path = data?.getStringExtra(DATA).orEmpty()
                        if (path.isNotBlank()) {
                            success(path)
                        } else {
                            error(PhotoError.ErrorPathEmpty)
                        }
                        return
                    }
                }
            }

            ERROR_CROP -> error(PhotoError.ErrorCrop)

            ERROR_COMPRESS -> error(PhotoError.ErrorCompress)
        }
    }

    /** 创建调用系统相机的拍照文件 */
    private fun createCameraOutputFile(): File {
        // Files go into an avatar folder under the cache base path, and any missing directories
        // are created first.
        val path =
            BasePathUtils().CACHE_BASE_PATH + File.separator + "avatar"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val fileName = "IMG_" + sf.format(System.currentTimeMillis()) + ".jpeg"
        val file = File(dir, fileName)
        // Creates the empty file that the camera app then fills through EXTRA_OUTPUT.
        file.createNewFile()
        return file
    }

    private fun parUri(context: Context, cameraFile: File): Uri = FileProvider.getUriForFile(
        context,
        PROVIDER_AUTHORITY,
        cameraFile,
    )
}
