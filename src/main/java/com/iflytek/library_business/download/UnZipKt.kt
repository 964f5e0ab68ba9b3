package com.iflytek.library_business.download

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Unpacks the package's zip into its extract folder (its entries overwrite what was there; the folder
 * also holds the zip and other packages) on an IO thread and tells the result on the main thread:
 * true when every entry was written.
 */
internal fun unZipFromSingleObservable(res: DownloadResEntity): Observable<Boolean> =
    Observable.fromCallable {
        val target = File(res.extractPath)
        target.mkdirs()
        val base = target.canonicalPath
        var ok = true
        ZipInputStream(File(res.zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(target, entry.name)
                val path = out.canonicalPath
                if (path != base && !path.startsWith(base + File.separator)) ok = false
                else if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        ok
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
