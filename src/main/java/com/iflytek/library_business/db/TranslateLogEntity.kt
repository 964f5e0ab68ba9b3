package com.iflytek.library_business.db

/** One recent input of the translator; [id] -1 for an entry not yet stored. */
data class TranslateLogEntity(val id: Int = -1, val content: String? = null)
