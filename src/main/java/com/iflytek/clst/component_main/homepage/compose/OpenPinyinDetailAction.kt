/*
 * Logs a home click and then opens the pinyin detail screen. The click's data is passed as a
 * Parcelable extra named params. The action must be a CLICK with Parcelable data, or the casts
 * throw.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.content.ComponentName
import android.content.Intent
import android.os.Parcelable
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.library_business.analysis.logEvent2

internal class OpenPinyinDetailAction(
    private val fragment: ComposeHomeStudyFragment,
    private val action: ActionType,
) : () -> Unit {

    override fun invoke() {
        Analysis.logEvent2(
            "home_click",
            mapOf("btn_type" to "pinyin"),
        )
        /*====拼音单节课页面*/
        Intent().run {
            // The activity is named by class string within this app's package, so no compile-time
            // reference to it is needed.
            component = ComponentName(
                fragment.requireContext().packageName,
                "com.iflytek.clst.component_pinyin.detail.PinyinDetailActivity"
            )
            putExtra("params", (action as ActionType.CLICK).data as Parcelable)
            fragment.startActivity(this)
        }
    }
}
