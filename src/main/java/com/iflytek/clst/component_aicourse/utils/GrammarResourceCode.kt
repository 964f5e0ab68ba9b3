package com.iflytek.clst.component_aicourse.utils

/**
 * The resource code of a grammar caption package: the file name of its URL without the extension
 * ("https://x/res/g101.zip" gives "g101"); "" for a URL without a path or an extension.
 */
fun getGrammarResourceCode(url: String): String {
    if (!url.contains("/")) return ""
    val fileName = url.split("/").last()
    return if (fileName.contains(".")) fileName.split(".")[0] else ""
}
