package com.iflytek.library_business

/**
 * The "push_json" payload of a push message. jump_schema picks the page a tap opens: "1" message
 * list, "2" homework (homework_id), "3" teacher message (message_id), "4" live class (message_id,
 * class_id).
 */
data class PushJsonData(
    val jump_schema: String? = null,
    val homework_id: Int = 0,
    val message_id: Int = 0,
    val class_id: Int = 0,
)
