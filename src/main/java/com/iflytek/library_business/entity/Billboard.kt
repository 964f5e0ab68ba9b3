package com.iflytek.library_business.entity

/**
 * A notice to the user (public or school notice, api/home/billboards). The user answers it with
 * the positive or the negative button; the answer is posted back as a receipt.
 */
data class Billboard(
    val bid: String? = null,
    val title: String? = null,
    val content: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,
)
