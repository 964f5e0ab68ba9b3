package com.iflytek.library_business.evaluate.core.entity

/**
 * The evaluation service's answer: code 0 is success; sid identifies the session in its logs.
 */
data class WssCallbackWrapper(
    val code: Int = -1,
    val sid: String = "",
    val result: WssResultEntity? = null,
)

/**
 * content: the result document (XML); s3_mp3 / s3_xml: where the service stored the recording and
 * the document.
 */
data class WssResultEntity(
    val content: String = "",
    val s3_mp3: String = "",
    val s3_xml: String = "",
)
