/*
 * Wraps OkDownload for single files. start builds a task for the entity's url, folder and file
 * name, and queues it. It turns the library's listener events into OnDownloadCallback calls and
 * returns the task so the caller can cancel it. Progress reports come no more often than every 100
 * ms. Speed is measured from the bytes added since the previous report, and the end cause picks
 * one of finished, cancelled or error.
 */
package com.iflytek.library_business.download

import android.content.Context
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.File

/** One file to download: from [url] into folder [dir] as [fileName]. */
data class DownloadEntity(val url: String, val dir: String, val fileName: String)

/** Downloads single files (OkDownload) and reports start, progress in percent, speed and the end. */
object DownloadManager {
    interface OnDownloadCallback {
        fun downloadStart(context: DownloadTask)
        fun downloadProgress(currentProgress: Int)
        fun downloadSpeed(speed: String)
        fun downloadError(error: String)
        fun downloadCancel()
        fun downloadFinished(path: String)
    }

    /** Starts the download; with [passIfCompleted] false a file already downloaded is fetched again. */
    @Suppress("UNUSED_PARAMETER") // context: OkDownload keeps the application context it was set up with.
    fun start(context: Context, entity: DownloadEntity, passIfCompleted: Boolean, callback: OnDownloadCallback): DownloadTask {
        val task = DownloadTask.Builder(entity.url, File(entity.dir)).setFilename(entity.fileName)
            .setPassIfAlreadyCompleted(passIfCompleted).setMinIntervalMillisCallbackProcess(100).build()
        val speed = SpeedCalculator()
        // The calculator and lastOffset are captured by this task's listener, so each start call
        // measures its own speed.
        var lastOffset = 0L
        task.enqueue(object : DownloadListener1() {
            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) = callback.downloadStart(task)
            override fun retry(task: DownloadTask, cause: com.liulishuo.okdownload.core.cause.ResumeFailedCause) = Unit
            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) = Unit
            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                speed.downloading(currentOffset - lastOffset)
                lastOffset = currentOffset
                // Long arithmetic before dividing: 3,000,000 of 12,000,000 bytes gives 300,000,000
                // / 12,000,000 = 25. With an unknown length (0 or less), only the speed is
                // reported.
                if (totalLength > 0) callback.downloadProgress((currentOffset * 100 / totalLength).toInt())
                callback.downloadSpeed(speed.speed())
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
                // Any other cause reports the exception's message, or the cause's name when there
                // is no exception.
                when (cause) {
                    // When the task has no file, the path is built from the entity's folder and
                    // file name.
                    EndCause.COMPLETED -> callback.downloadFinished(task.file?.absolutePath ?: File(entity.dir, entity.fileName).absolutePath)
                    EndCause.CANCELED -> callback.downloadCancel()
                    else -> callback.downloadError(realCause?.message ?: cause.name)
                }
            }
        })
        return task
    }
}
