package com.iflytek.clst.component_homework.normal.home

/** One homework: its header and its topics (exercises), each with its own state. */
data class HwPreviewDetailApiEntity(
    val info: Info = Info(),
    val topics: List<Topic> = emptyList(),
) {
    data class Info(
        val homework_id: Int = 0,
        val homework_title: String = "",
        val send_source: String = "",
        val publish_at: String = "",
        val closing_at: String = "",
    )

    /**
     * topic_type: "book", "pinyin", "skillup", "hskWord", self-set codes, "examination" (special row)
     * or "examination_emulation" (mock exam, with paper_id, version and resourceUrl).
     * first..fourth_name are the levels of the exercise's place (category, unit, title, module).
     */
    data class Topic(
        val topic_id: Int = 0,
        val topic_type: String = "",
        val resource_id: Int = 0,
        val resource_type: Int = 0,
        val first_name: String = "",
        val second_name: String = "",
        val third_name: String = "",
        val fourth_name: String? = null,
        val is_completed: Int = 0,
        val is_expired: Int = 0,
        val paper_id: String = "",
        val version: Int = 0,
        val resourceUrl: String? = null,
        val hsk_level: String? = null,
        val examination_id: Int? = null,
    )
}

/** Row of the preview list for every topic but the "examination" ones. */
data class HwPreviewDetailOtherEntity(val topicInfo: HwPreviewDetailApiEntity.Topic)

/** Row of the preview list for "examination" topics (icon by section). */
data class HwPreviewDetailSpecialEntity(val topicInfo: HwPreviewDetailApiEntity.Topic)

/** The resource package of one topic. */
data class CommonResInfoApiEntity(val resource: Resource = Resource()) {
    data class Resource(
        val resource_code: String = "",
        val resource_file_name: String? = null,
        val resource_type_code: String = "",
        val topic_type: String = "",
        val resource_zip_file_url: String = "",
        val resource_version: Int = 0,
        val question_version: Int = 0,
    )
}

/** One row of the homework list. */
data class HwListItemEntity(
    val homework_id: Int = 0,
    val homework_title: String = "",
    val send_source: String = "",
    val publish_at: String = "",
    val closing_at: String = "",
    val topic_count: Int = 0,
    val finished_count: Int = 0,
    val is_completed: Int = 0,
    val is_expired: Int = 0,
)
