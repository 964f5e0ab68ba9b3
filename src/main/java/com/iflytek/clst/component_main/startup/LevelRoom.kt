package com.iflytek.clst.component_main.startup

import com.iflytek.library_business.storage.AppSettings

/**
 * The HSK level kept on this device: the id the level test or the mock-level pick stored
 * (AppSettings.mock_level_id). Null when the user has none yet.
 */
object LevelRoom {
    fun getLevel(): String? = AppSettings.mock_level_id.takeIf { it.isNotEmpty() }
}
