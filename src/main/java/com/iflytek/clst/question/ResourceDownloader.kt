/*
 * Downloads and unzips one resource package through ResourceStatusCheckUtils, shows a progress
 * dialog, and runs the caller's block once all processing is done. startDownload stores the
 * activity and the block, then check reports back through the callback methods here. downloadStart
 * shows the dialog and keeps the DownloadContext, so the dialog's cancel listener can stop it.
 * Error, cancel, unzip error and completion each go through dismissProgressDialog. That method
 * clears the stored block and activity, so one startDownload serves one run.
 */
package com.iflytek.clst.question

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.iflytek.ksf.component.toast
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.liulishuo.okdownload.DownloadContext

class ResourceDownloader : ResourceStatusCheckUtils.OnDownloadStatusCallback {

    private var activity: FragmentActivity? = null  //当前activity
    private var block: (() -> Unit)? = null //下载完成回调
    /** Runs when the user cancels the download (component_level: closes the test screen). */
    var cancelBlock: (() -> Unit)? = null
    private var currentContext: DownloadContext? = null

    /**
     * Created once per downloader and reused on later runs. Cancel stops whichever context
     * downloadStart stored last.
     */
    private val downloadDialog: DownloadingDialog by lazy {
        DownloadingDialog().apply {
            setCancelListener {
                currentContext?.stop()
            }
        }
    }

    /**
     * 启动下载
     */
    fun startDownload(activity: Activity, url: String, moduleName: String, resCode: String, version: Int, block: () -> Unit) {
        this.block = block
        // The cast throws ClassCastException unless the caller passes a FragmentActivity, which
        // the dialog needs.
        this.activity = activity as FragmentActivity

        val baseDir = "${AppContext.getApplication().getExternalFilesDir(null)?.absolutePath}/clst/res"
        // For module "m" and resCode "r", the files unpack to baseDir/m/r, and the archive sits at
        // baseDir/m/r.zip.
        val targetPath = "$baseDir/$moduleName/$resCode"

        //目标压缩文件路径
        val targetZipPath = "$baseDir/$moduleName/$resCode.zip"

        //开始检查和下载资源
        ResourceStatusCheckUtils.check(activity, mutableListOf(
            DownloadResEntity(url, targetZipPath, targetPath, false, resCode, version, 2)
        ), this)
    }


    override fun downloadProgress(currentProgress: Int) {
        // Progress is ignored while the dialog is not attached.
        if (downloadDialog.isAdded) {
            downloadDialog.setProgress(currentProgress)
        }
    }

    override fun downloadFinished() {
    }

    override fun downloadError() {
        dismissProgressDialog()
        toast(com.iflytek.library_business.R.string.bus_download_error)
    }

    override fun downloadCancel() {
        dismissProgressDialog()
        cancelBlock?.invoke()
    }

    override fun downloadStart(context: DownloadContext) {
        currentContext = context
        activity?.supportFragmentManager?.let {
            downloadDialog.showDialog(it)
        }
    }

    override fun unZipping() {
        // 2: 解压中
        downloadDialog.setStatus(2)
    }

    /**
     * 解压完成
     */
    override fun unZipCompleted() {
    }


    override fun unZipError() {
        toast(com.iflytek.library_business.R.string.bus_unzip_error)
        dismissProgressDialog()
    }

    private fun dismissProgressDialog() {
        if (downloadDialog.isAdded) {
            downloadDialog.dismiss()
        }
        // Clearing these drops the reference to the activity and stops a finished run from
        // invoking the block again.
        block = null
        activity = null
    }


    /**
     * 所有资源下载完成
     */
    override fun allProcessDown() {
        // Must run before dismissProgressDialog, because that method nulls the block.
        block?.invoke()
        dismissProgressDialog()
    }


}
