package com.iflytek.clst.component_main.api

/**
 * The signed-in user's base info for the main shell: profile, and the server's switches as
 * numbers (1 on; missing or another value off).
 */
data class UserBaseInfoData(
    val user: User = User(),
    val hsk_mock_examination_info: Int? = null,
    val hskk_mock_examination_info: Int? = null,
    val yct_info: Int? = null,
    val level_test_info: Int? = null,
    /** Homework not yet finished (the homework tab's badge). */
    val unfinished_homework_count: Int? = null,
) {
    data class User(val nickname: String = "", val avatar: String = "")
}

/** The speech engine configuration: the evaluation service's address. */
data class EngineConfigEntity(val evaluation_url: String? = null)

/** A device info report (DeviceInfoWorker). */
data class DeviceInfoBody(
    val device_id: String,
    val device_model: String,
    val os_version: String,
    val app_version: String,
)
