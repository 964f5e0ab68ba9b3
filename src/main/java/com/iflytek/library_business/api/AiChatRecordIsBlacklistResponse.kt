/*
 * Holds a blacklist flag for an AI chat record, defaulting to true.
 */
package com.iflytek.library_business.api

data class AiChatRecordIsBlacklistResponse(
    val isBlacklist: Boolean = true,
)
