/*
 * Logs the error's message, or null when none is given, then reports unZipError; serves as the
 * RxJava error consumer for single-resource unzipping.
 */
package com.iflytek.library_business.download

import com.iflytek.library_business.utils.LogFactory

internal class UnZipSingleResError constructor(
    private val callback: ResourceStatusCheckUtils.OnDownloadStatusCallback,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        LogFactory.i("ResourceCheckUtils", "unZipSingleRes error====>${error?.message}")
        callback.unZipError()
    }
}
