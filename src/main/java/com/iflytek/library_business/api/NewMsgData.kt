package com.iflytek.library_business.api

/** The user's count of unread messages (api/msg/unread_num). */
data class NewMsgData(
    val new_msg_num: Int = 0,
)
