package com.iflytek.clst.component_ko.entity

/** One live class as the server lists it. live_status: 0 not started, 1 live, 2 ended. */
data class LivingClassItem(
    val class_id: Int = 0,
    val live_pt_type: Int = 0,
    val class_title: String = "",
    val team_name: String = "",
    val teacher_name: String = "",
    val live_status: Int = 0,
    val is_deleted: Int = 0,
    val format_time_with_time_zone: String = "",
    /** The address to join the class. */
    val live_link_info: String = "",
    /** The message that announced the class (joining asks for the class with it). */
    val msg_id: Int = 0,
)

data class LivingClassList(val items: List<LivingClassItem> = emptyList())

/** A live class as the pages show it: labels already joined ("Class：…", "Teacher：…", "Class time: …"). */
data class LiveClassItemEntity(
    val classId: Int,
    val livePtType: Int,
    val classTitle: String,
    val className: String,
    val teacherName: String,
    val liveStatus: Int,
    val isDeleted: Boolean,
    val liveTime: String,
    val liveLinkInfo: String,
    val msgId: Int = 0,
)

/** The live classes loaded, or null with a message when loading failed. */
data class LiveMainListStatus(val list: List<LiveClassItemEntity>?, val msg: String = "")
