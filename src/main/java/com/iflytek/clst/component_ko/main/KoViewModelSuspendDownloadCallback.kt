/*
 * Turns a finished resource download into questions: allProcessDown reads resourceCode.json inside
 * extractPath/resourceCode, maps each entry of its items array to a QuestionEntity, and resumes
 * the waiting caller with the list. Start, progress and unzip-progress callbacks are ignored.
 */
package com.iflytek.clst.component_ko.main

import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.EvaluateResource
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.liulishuo.okdownload.DownloadContext

import java.io.File
import java.io.IOException
import java.nio.charset.Charset

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import org.json.JSONObject

/**
 * Bridges the download status callbacks to a suspended caller: allProcessDown resumes the
 * continuation with the questions, an error, cancellation or unzip failure with an IOException.
 */
class KoViewModelSuspendDownloadCallback(
    private val extractPath: String,
    private val resourceCode: String,
    private val continuation: Continuation<List<QuestionEntity>>
) : ResourceStatusCheckUtils.OnDownloadStatusCallback {
    override fun downloadStart(task: DownloadContext) {}

    override fun downloadProgress(currentProgress: Int) {}

    override fun downloadFinished() {}

    /**
     * resumeWithException makes the suspended call throw this IOException where it awaits.
     */
    override fun downloadError() = continuation.resumeWithException(IOException("download of $resourceCode failed"))

    override fun allProcessDown() {
        val resourceDir = File(extractPath, resourceCode)
        val file = File(File(extractPath, resourceCode), "$resourceCode.json")
        // A missing file or malformed JSON throws out of allProcessDown before the continuation is
        // resumed.
        val content = file.readText(Charset.defaultCharset())
        val items = JSONObject(content).getJSONArray("items")

        val questions = (0 until items.length()).map { i ->
            val item = items.getJSONObject(i)
            // The opt getters fall back to defaults instead of throwing, so an entry missing a
            // field still yields a question.
            val index = item.optInt("index")
            val text = item.optString("evaluate_text")
            val category = item.optString("category")
            val cnText = item.optString("screen_cn_text")
            // The screen carries one Phonetic-type body holding screen_cn_text.
            val evalBodyList = listOf(
                BodyResource(ResourceTypes.Phonetic.type, cnText)
            )
            val maxTime = item.optInt("record_max_time")
            // Audio paths resolve against the resource directory, not extractPath.
            val anchors = QuestionParser.parsePath(resourceDir, item.optString("audio_file"))
            // Only category, the maximum record time, evaluate_text and the audio anchors are set;
            // the three other slots stay null.
            val evaluateResource = EvaluateResource(
                category,
                maxTime,
                null,
                text,
                null,
                null,
                anchors
            )
            QuestionEntity(index, screen = evalBodyList, evaluate = evaluateResource)
        }

        // Questions keep the array's order; an empty items array resumes with an empty list.
        continuation.resume(questions)
    }

    override fun downloadCancel() = continuation.resumeWithException(IOException("download of $resourceCode cancelled"))

    override fun unZipping() {}

    override fun unZipError() = continuation.resumeWithException(IOException("unzip of $resourceCode failed"))

    override fun unZipCompleted() {}
}
