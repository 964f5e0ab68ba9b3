package com.iflytek.clst.component_main.api

/**
 * Answer of StartupApi.fetchWizardInfo: fresh_man_guide is 1 once the user has been through the
 * newcomer guide.
 */
data class WizardInfo(
    val fresh_man_guide: Int = 0,
)

/**
 * Answer of StartupApi.fetchIP: the client's address as the server sees it.
 */
data class IpInfo(
    val ip: String = "",
)
