package com.iflytek.library_business.api

/** A teacher's comment on an answer: written text (two fields), pictures and recordings (their URLs). */
data class Comment(
    val comment: String? = null,
    val comment_text: String? = null,
    val comment_pics: List<String>? = null,
    val comment_audios: List<String>? = null,
) {
    /** The teacher wrote, drew or recorded something. */
    val isValid: Boolean
        get() = !comment.isNullOrBlank() || !comment_text.isNullOrBlank() || !comment_pics.isNullOrEmpty() || !comment_audios.isNullOrEmpty()
}
