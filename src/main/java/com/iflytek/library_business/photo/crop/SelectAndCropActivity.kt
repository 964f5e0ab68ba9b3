/*
 * Runs a picking flow with no top bar: it opens the system picker for an image or a video, can
 * crop the image with UCrop, then rotates and compresses the image into the app cache and returns
 * its path. The companion startActivity chooses the request code from the mode. onCreate reads the
 * mode and source URI, and initAction creates the cache folder and starts the first step. Results
 * come back through onActivityResult, which sends them to handleSelectResult, handleCropResult or
 * the video branch. All image paths end in compressImage, which sets the result and finishes. Each
 * instance names its files under select/ with one timestamp prefix, and clearAllCache deletes that
 * folder.
 */
package com.iflytek.library_business.photo.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.photo.fetch.ActivityStarter
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.VideoCompressUtil
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class SelectAndCropActivity : BaseActivity() {

    companion object {
        const val RESULT_PATH = "result_path"
        const val RESULT_STATUS = "result_status"

        /**
         * Custom result codes passed to setResult when a step fails; callers compare the
         * resultCode with these instead of RESULT_OK.
         */
        const val RESULT_SELECT_ERROR = 272
        const val RESULT_CROP_ERROR = 273
        const val RESULT_COMPRESS_ERROR = 274
        /**
         * Passed as the first argument to VideoCompressUtil.transformVideo when a picked video is
         * handled.
         */
        const val VIDEO_SIZE_MAX = 100
        const val PIC_CACHE_DIR = "select/"

        private const val MODE = "mode"
        private const val SOURCE_URI = "source_uri"
        /**
         * Mode values are read in onCreate; an unknown value makes initAction start nothing.
         */
        const val MODE_SELECT = 1
        const val MODE_CROP = 2
        const val MODE_SELECT_CROP = 3
        const val MODE_SELECT_VIDEO = 4

        /**
         * REQUEST_SELECT and REQUEST_VIDEO are reused for this activity's own picker launches,
         * while crops come back under UCrop.REQUEST_CROP.
         */
        const val REQUEST_SELECT = 256
        const val REQUEST_CROP = 257
        const val REQUEST_VIDEO = 258

        /**
         * Only MODE_SELECT and MODE_SELECT_VIDEO get their own request codes; MODE_CROP,
         * MODE_SELECT_CROP and any other value are all reported to the caller under REQUEST_CROP.
         */
        fun startActivity(
            activity: Activity,
            mode: Int,
            sourceUri: Uri? = null,
            starter: ActivityStarter
        ) {
            val intent = Intent(activity, SelectAndCropActivity::class.java)
            intent.putExtra(MODE, mode)
            intent.putExtra(SOURCE_URI, sourceUri)
            starter.startActivityForResult(
                intent, when (mode) {
                    MODE_SELECT -> REQUEST_SELECT
                    MODE_SELECT_VIDEO -> REQUEST_VIDEO
                    else -> REQUEST_CROP
                }
            )
        }

        /**
         * Deletes the whole select/ folder, so it removes the files of every earlier run, not just
         * the last one.
         */
        fun clearAllCache(context: Context) {
            val fileDir = File(context.cacheDir, PIC_CACHE_DIR)
            FileUtils.delete(fileDir)
        }
    }

    private var mSourceUri: Uri? = null
    private var mMode = MODE_SELECT_CROP
    /**
     * Taken once when the instance is built, so one run's crop, copy, compress and video files
     * share the prefix, e.g. select/T_crop.jpg and select/T_compress.jpg.
     */
    private val mFileName = System.currentTimeMillis().toString()
    private val mCropFileName = "$PIC_CACHE_DIR" + "${mFileName}_crop.jpg"
    private val mCopyFileName = "$PIC_CACHE_DIR" + "${mFileName}_copy.jpg"
    private val mCompressFileName = "$PIC_CACHE_DIR" + "${mFileName}_compress.jpg"
    private val mCopyVideoFileName = "$PIC_CACHE_DIR" + "${mFileName}_copy.mp4"

    /**
     * Created lazily on first use and can be cancelled by the user.
     */
    private val loadingView by lazyNoLeak {
        CommonLoadingDialog().apply {
            isCancelable = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing, the mode falls back to select-then-crop.
        mMode = intent.getIntExtra(MODE, MODE_SELECT_CROP)
        // The extra is read as a Parcelable and cast safely, so a missing value or one that is not
        // a Uri leaves mSourceUri null.
        mSourceUri = intent.getParcelableExtra<Parcelable>(SOURCE_URI) as? Uri
        initAction()
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return false
    }

    private fun initAction() {
        val fileDir = File(cacheDir, PIC_CACHE_DIR)
        // The folder must exist before UCrop or the copy and compress steps write files into it.
        FileUtils.createOrExistsDir(fileDir)
        when (mMode) {
            MODE_SELECT -> imageSelect()
            // In crop mode without a source URI, no activity is launched.
            MODE_CROP -> mSourceUri?.let { imageCrop(it) }
            MODE_SELECT_CROP -> imageSelect()
            MODE_SELECT_VIDEO -> videoSelect()
            else -> {
            }
        }
    }

    private fun imageSelect() {
        // The pick is limited to image types and returns under REQUEST_SELECT to this activity's
        // own onActivityResult.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_SELECT)
    }

    private fun videoSelect() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI)
        intent.type = "video/*"
        startActivityForResult(intent, REQUEST_VIDEO)
    }

    private fun imageCrop(sourceUri: Uri) {
        // The cropped file goes to select/<prefix>_crop.jpg in the cache; UCrop.getOutput later
        // returns this URI.
        val destinationUri = Uri.fromFile(File(cacheDir, mCropFileName))
        val uCrop = UCrop.of(sourceUri, destinationUri)
        // The crop starts at the source's aspect ratio, and the free-style option below still lets
        // the user change it.
        uCrop.useSourceImageAspectRatio()
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setHideBottomControls(true)
            setFreeStyleCropEnabled(true)
        }
        uCrop.withOptions(options)
        uCrop.start(this@SelectAndCropActivity)
    }

    /**
     * Sends each returning result to the step that handles it; every branch either starts the next
     * step or sets a result and finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no data Intent, for example when the picker is backed out of, the run ends as
        // cancelled even if the result code was OK.
        if (data == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        when (requestCode) {
            // Crop output arrives here for MODE_CROP and for the second stage of MODE_SELECT_CROP.
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK) {
                    handleCropResult(UCrop.getOutput(data))
                } else {
                    handleCropResult(null, false)
                }
            }

            REQUEST_SELECT -> {
                if (resultCode == RESULT_OK) {
                    handleSelectResult(data.data)
                } else {
                    setResult(RESULT_SELECT_ERROR)
                    finish()
                }
            }

            REQUEST_VIDEO -> {
                if (resultCode == RESULT_OK) {
                    val selectedFileUri = data.data
                    if (selectedFileUri != null) {
                        // The status from the conversion is passed back as RESULT_STATUS, and the
                        // path is built from the same relative name under the cache folder.
                        val status =
                            VideoCompressUtil.transformVideo(VIDEO_SIZE_MAX, selectedFileUri, mCopyVideoFileName)
                        val intent = Intent()
                        intent.putExtra(RESULT_STATUS, status)
                        intent.putExtra(
                            RESULT_PATH,
                            AppContext.getContext().cacheDir.path + File.separator + mCopyVideoFileName
                        )
                        // The result is set only in video mode; in any other mode the activity
                        // finishes without setting a result.
                        if (mMode == MODE_SELECT_VIDEO) {
                            setResult(RESULT_OK, intent)
                        }
                        finish()
                    } else {
                        toast("Video error")
                        setResult(RESULT_SELECT_ERROR)
                        finish()
                    }
                } else {
                    setResult(RESULT_SELECT_ERROR)
                    finish()
                }
            }

            else -> finishCurrent()
        }
    }

    private fun handleSelectResult(selectUri: Uri?) {
        // In select-then-crop, the picked image goes to UCrop rather than being compressed right
        // away; compression happens after the crop returns.
        if (mMode == MODE_SELECT_CROP) {
            if (selectUri != null) {
                imageCrop(selectUri)
            } else {
                toast("Crop error")
                setResult(RESULT_SELECT_ERROR)
                finish()
            }
        } else if (selectUri != null) {
            // A picked content URI has no usable file path, so copyFlag asks compressImage to copy
            // the stream to a file first to read its rotation.
            compressImage(selectUri, true)
        } else {
            setResult(RESULT_SELECT_ERROR)
            finish()
        }
    }

    /**
     * When the crop succeeded but gave no URI, nothing is compressed here.
     */
    private fun handleCropResult(resultUri: Uri?, success: Boolean = true) {
        if (success) {
            resultUri?.run {
                compressImage(this)
            }
        } else {
            setResult(RESULT_CROP_ERROR)
            finish()
        }
    }

    /**
     * Decodes the image, turns it upright using the rotation stored in the file, compresses it by
     * quality to about 716,800 bytes (700 * 1024), and writes it to select/<prefix>_compress.jpg.
     */
    private fun compressImage(imageUri: Uri, copyFlag: Boolean = false) {
        try {
            var bitmap = contentResolver.openInputStream(imageUri).use { BitmapFactory.decodeStream(it) }
            // UCrop output is a file URI, so its path can be read as is; picked content URIs go
            // through a copy in the cache.
            val path = if (copyFlag) {
                imageUri.getPathFromInputStreamUri(this)
            } else {
                imageUri.path
            }
            // When no path can be found the image is left unrotated (degree 0).
            val degree = if (path.isNullOrBlank()) {
                0
            } else {
                ImageUtils.getRotateDegree(path)
            }
            bitmap = ImageUtils.rotate(bitmap, degree, 0f, 0f)
            // max size of the compressed image in bytes
            val byteArrayOutputStream = ImageUtils.compressByQuality(bitmap, 700 * 1024L)
            val file = File(cacheDir, mCompressFileName)
            if (FileIOUtils.writeFileFromBytesByStream(file, byteArrayOutputStream)) {
                val intent = Intent()
                intent.putExtra(RESULT_PATH, file.absolutePath)
                // Only the three image modes set RESULT_OK with the path; other modes leave the
                // result unset.
                when (mMode) {
                    MODE_CROP -> setResult(Activity.RESULT_OK, intent)
                    MODE_SELECT -> setResult(Activity.RESULT_OK, intent)
                    MODE_SELECT_CROP -> setResult(Activity.RESULT_OK, intent)
                    else -> {

                    }
                }
            } else {
                setResult(RESULT_COMPRESS_ERROR)
            }
        } catch (e: Exception) {
            // Any failure in decoding, rotating, compressing or writing gives
            // RESULT_COMPRESS_ERROR.
            setResult(RESULT_COMPRESS_ERROR)
        } finally {
            // The activity finishes after success and after failure, so compressImage is always
            // the last step of an image run.
            finish()
        }
    }

    /**
     * Returns the path of a cache copy of the URI's content, or null when the URI has no authority
     * or opening or copying fails.
     */
    private fun Uri.getPathFromInputStreamUri(context: Context): String? {
        var path: String? = null
        if (this.authority != null) {
            try {
                context.contentResolver.openInputStream(this).use { inputStream ->
                    val mFile = createTemporalFileFrom(inputStream)
                    path = mFile?.path
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return path
    }

    /**
     * Streams the input into a cache file, by default select/<prefix>_copy.jpg, replacing an
     * earlier file with the same name, and returns null for a null stream.
     */
    private fun createTemporalFileFrom(
        inputStream: InputStream?,
        fileName: String = mCopyFileName
    ): File? {
        if (inputStream == null) {
            return null
        }
        var targetFile: File? = null
        // Data is copied in 8 KB chunks until read returns -1 at the end of the stream.
        val buffer = ByteArray(8 * 1024)
        val mFile = File(cacheDir, fileName)
        targetFile = mFile
        FileOutputStream(targetFile).use { outputStream ->
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
        }
        return targetFile
    }
}
