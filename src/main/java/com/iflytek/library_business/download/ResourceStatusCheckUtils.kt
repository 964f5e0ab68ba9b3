/*
 * Decides which resource packages need downloading, downloads them in parallel with okdownload,
 * decrypts archives whose response header is marked, unzips them and records the installed version
 * in the database. A check call compares each DownloadResEntity with its stored DownloadEntity row
 * and its extracted file. The pending list then goes through an update-confirmation dialog and a
 * storage check (activity variant), or straight to downloadResInternal. One DownloadListener1
 * gathers the results of every task. Once all tasks have ended COMPLETED, unZipRes runs onSkFile
 * for each archive on a single-thread executor and then unzips, reporting each stage through
 * OnDownloadStatusCallback.
 */
package com.iflytek.library_business.download

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.EncryptUtils
import com.iflytek.library_business.R
import com.iflytek.library_business.db.DBUtils
import com.iflytek.library_business.db.DownloadEntity
import com.iflytek.library_business.dialog.DialogUtils
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.checkSDCardSize
import com.iflytek.library_business.utils.createELSTDir
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import okhttp3.Request

/**
 * 资源状态检测
 */
object ResourceStatusCheckUtils {
    private const val TAG = "ResourceCheckUtils"
    /**
     * Runs every onSkFile job one at a time on one background thread, so the HEAD requests and
     * decryptions for a batch are sequential and their callbacks never overlap; unZipMultipleRes
     * relies on that when it appends to a shared list.
     */
    private val executorService = Executors.newSingleThreadExecutor()

    /**
     * Key under which each DownloadTask stores its position in the pending list; progress uses the
     * stored index as the key of currentOffsetMap, so each task overwrites only its own offset.
     */
    private const val DOWNLOAD_INDEX_TAG = 1

    /**
     * Activity-bound entry point: builds the pending list, then goes through beforeDownload so the
     * user can confirm updates and the free-space check can show dialogs. With nothing pending it
     * calls allProcessDown straight away and touches no network.
     */
    @JvmStatic
    fun check(
        needContext: FragmentActivity,
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        val pendingDownloadList = mutableListOf<DownloadResEntity>()
        LogFactory.i("zzz", "begin")
        resDataList.forEach { checkResNeedDownloadInternal(pendingDownloadList, it) }
        LogFactory.i("zzz", "end")

        if (pendingDownloadList.size > 0) beforeDownload(
            needContext,
            pendingDownloadList,
            callback
        ) else callback.allProcessDown()

    }

    /**
     * Variant with no activity: skips the update dialog and the storage check and starts
     * downloading at once, since both need a FragmentActivity to show dialogs.
     */
    @JvmStatic
    fun check(
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        val pendingDownloadList = mutableListOf<DownloadResEntity>()
        resDataList.forEach { checkResNeedDownloadInternal(pendingDownloadList, it) }
        if (pendingDownloadList.size > 0) downloadResInternal(pendingDownloadList, callback)
        else callback.allProcessDown()
    }

    /**
     * If any pending entry was flagged isUpdate by checkResUpdate, one confirmation dialog covers
     * the whole list and the loop returns; otherwise downloading starts without asking. Example:
     * entries with isUpdate false, true, false show the dialog once.
     */
    private fun beforeDownload(
        context: FragmentActivity,
        pendingDownloadList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        for (entity in pendingDownloadList) {
            //检测是否是更新资源
            if (entity.isUpdate) {
                showUpdateDialog(context, pendingDownloadList, callback)
                return
            }
        }
        downloadRes(context, pendingDownloadList, callback)
    }


    /**
     * Only the OK action continues to downloadRes; the dialog has no cancel button but can be
     * dismissed, and this code then neither downloads nor calls the callback.
     */
    private fun showUpdateDialog(
        context: FragmentActivity,
        pendingDownloadList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        DialogUtils.showMDDialog(context,
            messageId = R.string.common_warn_redownload_text,
            okStrId = R.string.common_ok,
            cancelable = true,
            cancelBtn = false,
            okFunc = {
                downloadRes(
                    context,
                    pendingDownloadList,
                    callback
                )
            })

    }

    /**
     * Queues resEntity when there is no stored row for its packageCode, when the stored version
     * differs, or when the version matches but the file at extractPath is missing or empty.
     * Example: stored 3, package 4 queues an update; stored 4, package 4 with a zero-length file
     * queues a plain re-download.
     */
    private fun checkResNeedDownloadInternal(
        pendingDownloadList: MutableList<DownloadResEntity>,
        resEntity: DownloadResEntity,
    ) {
        var needDown = false
        var downloadList = DBUtils.queryDownloadResData(resEntity.packageCode)

        // checkResUpdate is skipped on this branch, so isUpdate is not set here for a resource
        // with no stored row.
        if (downloadList.isEmpty()) {
            needDown = true
        } else {
            needDown = checkResUpdate(downloadList, resEntity)
            if (!needDown) {
                val file = File(resEntity.extractPath)
                if (!file.exists() || file.length() == 0L) {
                    needDown = true
                }
            }
        }
        if (needDown) {
            pendingDownloadList.add(resEntity)
        }
    }

    private fun removeDownloadInfo(resCode: String) {
        DBUtils.removeDownloadInfo(resCode)
    }

    /**
     * Compares only the first stored row's version with packageVersion and records the result in
     * newData.isUpdate as a side effect; that flag later chooses update or save in saveOrUpdateDB.
     * Any difference counts, so a lower packageVersion also triggers a download.
     */
    private fun checkResUpdate(
        downloadList: List<DownloadEntity>,
        newData: DownloadResEntity,
    ): Boolean {
        val needUpdate: Boolean
        val currentVersion = downloadList[0].version
        val newVersion = newData.packageVersion
        if (currentVersion != newVersion) {
            newData.isUpdate = true
            needUpdate = true
        } else {
            newData.isUpdate = false
            needUpdate = false
        }
        return needUpdate
    }

    /**
     * When free space is too low the storage dialog is shown and the flow stops without any
     * callback.
     */
    internal fun downloadRes(
        context: FragmentActivity,
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        //先检测sdcard可用存储空间
        if (!checkSDSize(context)) return
        else checkPermission(context, resDataList, callback)
    }

    private fun downloadResInternal(
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        // A failure to create the directory ends the batch with downloadError before any task is
        // built.
        try {
            createELSTDir()
        } catch (e: IOException) {
            callback.downloadError()
            return
        }
        // These locals are captured by the listener below and shared by all tasks of the batch:
        // isTaskStarted guards the single downloadStart call, finishCount and endCauseList gather
        // task ends, and allTotalOffset with currentOffsetMap drive the combined percentage.
        var isTaskStarted = false
        var finishCount = 0
        val totalSize = resDataList.size
        var queueTask: DownloadContext.QueueSet = DownloadContext.QueueSet()
        // Throttles listener progress reports to at most one every 20 ms per task.
        val callbackSet = queueTask.setMinIntervalMillisCallbackProcess(20).commit()
        val endCauseList = mutableListOf<EndCause>()
        //所有资源数据总计总大小
        var allTotalOffset: Long = 0L
        //保存下载过的任务对应的当前任务的进度
        val currentOffsetMap: LinkedHashMap<Int, Long> = LinkedHashMap()
        // Each task writes to zipPath over one connection and, with passIfAlreadyCompleted false,
        // is fetched again even if a completed file exists; its list index is stored as a tag.
        resDataList.forEachIndexed { index, downloadResEntity ->
            val downloadTask = DownloadTask.Builder(downloadResEntity.downloadUrl,
                File(downloadResEntity.zipPath))
                .setConnectionCount(1) //DownloadTask包含该tag任务绑定到该downloadContext中
                .setPassIfAlreadyCompleted(false)
                .build()
                .addTag(DOWNLOAD_INDEX_TAG, index)
            callbackSet.bindSetTask(downloadTask)
        }

        val downloadContext = callbackSet.build()

        // All tasks start together and share this one listener, so callbacks tell tasks apart only
        // by their tag.
        downloadContext.startOnParallel(object : DownloadListener1() {
            override fun taskStart(
                task: DownloadTask,
                model: Listener1Assist.Listener1Model,
            ) {
                LogFactory.i(TAG, "taskStart task tag:${task.getTag(DOWNLOAD_INDEX_TAG)} ")
                // Only the first task to start reports downloadStart, handing over the
                // DownloadContext so the caller can stop the batch via stopAllTask; an exception
                // thrown by the caller is logged and does not stop the downloads.
                if (!isTaskStarted) {
                    isTaskStarted = true

                    runCatching {
                        callback.downloadStart(downloadContext)
                    }.onFailure {
                        LogFactory.e(TAG, "downloadStart failed:${it.message}")
                    }

                }
            }

            override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                LogFactory.i(TAG, "fetchStart")
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model,
            ) {
                val tag = task.getTag(DOWNLOAD_INDEX_TAG)
                val endCause = cause.name
                val relCause = realCause?.message
                val length = model.totalLength
                LogFactory.i(TAG,
                    "taskEnd task tag:$tag \n EndCause===>$endCause\nrealCause===>$relCause\nmodel length===>$length")
                endCauseList.add(cause)
                //当前下载完成的任务+1
                finishCount++
                //当前下载完成的任务index等于总任务数则表示所有任务下载完成
                if (finishCount == totalSize) {
                    // Once every task has ended, any CANCELED cause takes precedence over errors.
                    // Example: ERROR and CANCELED give downloadCancel; COMPLETED and ERROR give
                    // downloadError; all COMPLETED give downloadFinished followed by unZipRes.
                    for (endCause in endCauseList) {
                        if (endCause == EndCause.CANCELED) {
                            callback.downloadCancel()
                            return
                        }
                    }
                    val hasError = endCauseList.any { it != EndCause.COMPLETED }
                    if (hasError) {
                        callback.downloadError()
                    } else {
                        LogFactory.i(TAG, "taskEnd call downloadFinished")
                        callback.downloadFinished()
                        unZipRes(resDataList, callback)
                    }
                    finishCount = 0
                }

            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                LogFactory.i(TAG,
                    "progress task tag:${task.getTag(DOWNLOAD_INDEX_TAG)} currentOffset===>$currentOffset  totalLength===>$totalLength")
                val tag = task.getTag(DOWNLOAD_INDEX_TAG)
                // The tag is the Int index set at build time; the map keeps the latest offset per
                // task, so the total is recomputed from scratch on every report.
                currentOffsetMap[tag as Int] = currentOffset
                //总任务的进度 = 所有任务下载的总进度
                var currentProgress = 0L
                for (progress in currentOffsetMap) {
                    currentProgress += progress.value
                }
                //下载的百分比
                val percent = currentProgress.toDouble() / allTotalOffset
                // Example: tasks of 100 and 300 bytes that have both connected give allTotalOffset
                // 400; offsets 50 and 150 sum to 200, so 0.5 becomes 50. The denominator counts
                // only tasks whose connected callback has already fired.
                val progress = (percent * 100).toInt()
                callback.downloadProgress(progress)
            }

            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long,
            ) {
                LogFactory.i(TAG,
                    "connected task tag:${task.getTag(DOWNLOAD_INDEX_TAG)} currentOffset===>$currentOffset  totalLength===>$totalLength blockCount===>$blockCount")
                // Each connected call adds that task's total length to the denominator used by
                // progress.
                allTotalOffset += totalLength
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                val tag = task.getTag(DOWNLOAD_INDEX_TAG)
                val resumeFailedCause = cause.name
                LogFactory.i(TAG,
                    "retry task tag:$tag\nResumeFailedCause===>$resumeFailedCause")
            }

        })


    }

    /**
     * Stops every task of the context handed out by downloadStart; the resulting CANCELED end
     * causes lead to downloadCancel once all tasks have ended.
     */
    @JvmStatic
    fun stopAllTask(context: DownloadContext) {
        context.stop()
    }

    private fun checkPermission(
        context: FragmentActivity,
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        downloadResInternal(resDataList, callback)
    }

    private fun showPermissionDeniedDialog(context: FragmentActivity) {
        DialogUtils.showPermissionDeniedDialog(context)
    }

    private fun checkSDSize(context: FragmentActivity): Boolean {
        // A checkSDCardSize result of 10 or less counts as too little space.
        if (checkSDCardSize() <= 10) {
            showNotEnoughStorageDialog(context)
            return false
        }
        return true
    }

    private fun showNotEnoughStorageDialog(context: FragmentActivity) {
        DialogUtils.showNotEnoughStorageDialog(context)
    }

    /**
     * Reports unZipping first, then picks a path by count: an empty list is reported as
     * downloadError, one entry goes to unZipSingleRes and more go to unZipMultipleRes.
     */
    internal fun unZipRes(
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        callback.unZipping()
        when {
            resDataList.size < 1 -> callback.downloadError()
            resDataList.size == 1 -> {
                unZipSingleRes(resDataList[0], callback)
            }
            else -> unZipMultipleRes(resDataList, callback)
        }
    }


    private fun unZipSingleRes(resData: DownloadResEntity, callback: OnDownloadStatusCallback) {
        val file = File(resData.zipPath)
        // The file passed back by onSkFile is ignored; unZipFromSingleObservable receives the
        // entity, and any decrypted archive is written back at zipPath's own path. Subscription
        // happens on the executor thread, with results going to UnZipSingleResSuccess and
        // UnZipSingleResError.
        onSkFile(resData.downloadUrl, file) {
            unZipFromSingleObservable(resData).subscribe(
                Consumer<Boolean>(UnZipSingleResSuccess(resData, callback)),
                Consumer<Throwable>(UnZipSingleResError(callback))
            )
        }
    }

    //响应头标记为加密资源时，先解密并覆盖原压缩包，再回调
    private fun onSkFile(url: String, zipFile: File, callback: (File) -> Unit) {
        // A HEAD request to the download URL fetches only the headers, and only a matching marker
        // header triggers decryption. Every path, including an exception, invokes callback, so
        // unzipping continues with the original file when the check fails.
        executorService.execute {
            try {
                val skRequest = RetrofitManager.okHttpClient.newCall(
                    Request.Builder().url(url).head().build()
                ).execute()
                // On a match the whole archive is read into memory and AES-decrypted in ECB mode
                // with PKCS5 padding. The original is renamed with a .sk suffix before the
                // plaintext is written to the original path.
                if (skRequest.headers.get("x-amz-meta-x-amz-meta-yx-sk") == "sk1") {
                    val key = "YOUR_AES_KEY_16B"
                    val path = zipFile.absolutePath
                    val decryptedBytes = EncryptUtils.decryptAES(
                        zipFile.readBytes(),
                        key.toByteArray(),
                        "AES/ECB/PKCS5Padding", null
                    )
                    zipFile.renameTo(File(path + ".sk"))
                    FileOutputStream(path).buffered(2048).use { outputStream ->
                        outputStream.write(decryptedBytes)
                    }
                    callback.invoke(File(path))
                } else {
                    callback.invoke(zipFile)
                }
            } catch (e: Exception) {
                LogFactory.e(TAG, "onSkFile failed:${e.message}")
                callback.invoke(zipFile)
            }
        }
    }

    private fun unZipMultipleRes(
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        val unZipObservableList = mutableListOf<Observable<Boolean>>()
        resDataList.forEach {
            val file = File(it.zipPath)
            // These callbacks run on the single executor thread, so the appends never overlap. The
            // list reaches full size only after every archive has been checked.
            onSkFile(it.downloadUrl, file) { _ ->
                unZipObservableList.add(unZipFromSingleObservable(it))
                //全部压缩包准备好后统一解压
                if (unZipObservableList.size == resDataList.size) {
                    unZipMultiObservable(unZipObservableList, resDataList, callback)
                }
            }
        }
    }

    internal fun unZipMultiObservable(
        unZipObservableList: MutableList<Observable<Boolean>>,
        resDataList: MutableList<DownloadResEntity>,
        callback: OnDownloadStatusCallback,
    ) {
        // zip waits for one value from every observable and combines them into true only when all
        // are true. The subscribe lambda, with its database writes and callbacks, runs on the main
        // thread.
        Observable.zip(unZipObservableList) { results -> results.all { it as Boolean } } //异步处理
            .subscribeOn(Schedulers.newThread()) //请求在新的线程中执行
            .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
            .subscribe({ success: Boolean ->
                //压缩包都解压完
                if (success)
                    // Versions are written only when every archive unzipped; a single false skips
                    // all writes and reports unZipError instead of unZipCompleted and
                    // allProcessDown.
                    resDataList.forEach {
                        saveOrUpdateDB(it.isUpdate, it.packageCode, it.packageVersion)
                    }
                else {
                    callback.unZipError()
                    return@subscribe
                }
                callback.unZipCompleted()
                callback.allProcessDown()
            }, {
                LogFactory.i(TAG, "unZipMultipleResunZipMultipleRes error====>${it?.message}")
                callback.unZipError()
            })
    }

    /**
     * needUpdate comes from isUpdate: true updates the stored row for packageCode, false saves a
     * new one. A resource re-downloaded only because its extracted file was missing has isUpdate
     * false, so it goes through saveDownloadRes.
     */
    internal fun saveOrUpdateDB(needUpdate: Boolean, packageCode: String, packageVersion: Int) {
        if (needUpdate) DBUtils.updateDownloadRes(packageVersion, packageCode)
        else DBUtils.saveDownloadRes(packageVersion, packageCode)
    }

    /**
     * Normal order: downloadStart, repeated downloadProgress, downloadFinished, unZipping,
     * unZipCompleted, allProcessDown. allProcessDown also arrives alone when nothing needs
     * downloading. downloadCancel, downloadError and unZipError each end a batch.
     */
    interface OnDownloadStatusCallback {
        fun downloadStart(context: DownloadContext)
        fun downloadProgress(currentProgress: Int)
        fun downloadCancel()
        fun downloadFinished()
        fun downloadError()
        fun unZipping()
        fun unZipCompleted()
        fun unZipError()
        fun allProcessDown()
    }
}
