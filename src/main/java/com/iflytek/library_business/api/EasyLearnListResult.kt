package com.iflytek.library_business.api

/**
 * Which easy-learn entries the home shows, in the server's order (api/common/easy_learn).
 * type names an entry ("listening", "reading", ...); unknown types are skipped by the app.
 */
data class EasyLearnListResult(
    val hskHomeTypeList: List<EasyLearnType> = emptyList(),
)

data class EasyLearnType(
    val type: String = "",
)

/** One server switch of api/common/system_config: key and its text value ("true", "1" ...). */
data class SystemCfgItem(
    val key: String = "",
    val value: String? = null,
)
