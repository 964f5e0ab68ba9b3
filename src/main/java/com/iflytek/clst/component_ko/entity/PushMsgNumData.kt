package com.iflytek.clst.component_ko.entity

/** The number of the user's unread messages. */
data class PushMsgNumData(val new_msg_num: Int = 0)
