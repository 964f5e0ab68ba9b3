/*
 * Opens the settings screen only when the held context is an Activity; the as? cast makes any
 * other context do nothing.
 */
package com.iflytek.clst.component_ko.ui.me

import android.app.Activity
import android.content.Context
import com.iflytek.clst.component_ko.main.mine.settings.KoMineSettingsActivity

class MineSettingsClick(
    private val context: Context
) {
    operator fun invoke() {
        (context as? Activity)?.let {
            // 跳转到设置界面
            KoMineSettingsActivity.Companion.startActivity(it)
        }
    }
}
