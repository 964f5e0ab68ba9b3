package com.iflytek.clst.component_main.usersetting

/**
 * The learning card page's data, merged from the card and the teams requests: success only when
 * both answered.
 */
data class UserCardMergedData(
    val success: Boolean,
    val expiredTime: String = "",
    val teams: List<String> = emptyList(),
)
