/*
 * Handles a single-resource unzip result. On true it records the version through saveOrUpdateDB,
 * then reports unZipCompleted and allProcessDown. On false it reports only unZipError.
 */
package com.iflytek.library_business.download

internal class UnZipSingleResSuccess constructor(
    private val thisApply: DownloadResEntity,
    private val callback: ResourceStatusCheckUtils.OnDownloadStatusCallback,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            ResourceStatusCheckUtils.saveOrUpdateDB(thisApply.isUpdate, thisApply.packageCode, thisApply.packageVersion)
            callback.unZipCompleted()
            callback.allProcessDown()
        } else callback.unZipError()
    }
}
