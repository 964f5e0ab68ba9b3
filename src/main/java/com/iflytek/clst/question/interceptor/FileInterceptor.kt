package com.iflytek.clst.question.interceptor

import com.iflytek.clst.question.ConvertOptions
import java.io.File

/** Reads a topic's question file ([ConvertOptions.source] in its resource folder) into the options before they are converted. */
object FileInterceptor {
    fun intercept(questionTypeCode: String, options: ConvertOptions) {
        if (options.json.isNotBlank()) return
        val file = File(options.resourceDir, options.source)
        if (file.isFile) options.json = file.readText()
    }
}
