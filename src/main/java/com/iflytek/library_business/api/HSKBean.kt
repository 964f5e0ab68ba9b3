package com.iflytek.library_business.api

/**
 * One HSK level as the server lists it: its display name ("HSK1" ...) and its id, the value stored
 * as AppSettings.mock_level_name / mock_level_id when the user picks it.
 */
data class HSKBean(
    val name: String? = null,
    val id: String? = "",
)
