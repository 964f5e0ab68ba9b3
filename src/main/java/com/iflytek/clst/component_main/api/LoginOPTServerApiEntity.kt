package com.iflytek.clst.component_main.api

/**
 * Answer of StartupApi.fetchOptServerInfo: the server's operating notice and the latest app build.
 * Field names are the JSON keys.
 */
data class LoginOPTServerApiEntity(
    val code: Int = 0,
    val msg: String = "",
    val data: Data = Data(),
) {
    data class Data(
        /** 0 service stopped, 1 maintenance notice, 2 normal. */
        val opt_status: Int = 2,
        /** Notice text (may hold simple HTML), shown for status 0 and 1. */
        val opt_content: String = "",
        /** 0 no upgrade, 1 auto prompt, 2 auto prompt and forced, 3 no auto prompt. */
        val must_upgrade: Int = 0,
        /** Latest build (version code); an upgrade is offered when it is above the installed one. */
        val build: Int = 0,
        val version: String = "",
        val version_desc: String = "",
        val download_url: String = "",
    )
}
