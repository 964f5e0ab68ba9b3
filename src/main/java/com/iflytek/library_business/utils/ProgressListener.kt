package com.iflytek.library_business.utils

/** Progress (percent) of a file job, then the file it made. */
interface ProgressListener {
    fun onProgress(pro: Int)
    fun onComplete(compressFilePath: String)
}
