/*
 * Decides whether to offer another ad viewing, counting re-watches in a watchCount that all
 * callers of this object share. Each showDialog call either shows ReWatchAdsDialog and logs a show
 * event, or, once the count reaches 5, skips the dialog and closes at once. Both close paths
 * report the count and reset it to 1.
 */
package com.iflytek.clst.component_main.widget

import androidx.compose.ui.unit.Dp
import androidx.fragment.app.FragmentManager
import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.analysis.logEvent2

object ReWatchAdsHelper {
    private var watchCount = 1
    fun showDialog(
        fragmentManager: FragmentManager,
        marginTop: Dp,
        onReWatch: () -> Unit,
        onClose: (Int) -> Unit
    ) {
        // Example: starting at 1, four re-watch taps raise the count to 5, so the fifth call shows
        // nothing and calls onClose(5).
        if (watchCount >= 5) {
            Analysis.logEvent2(
                event = "event_admob_again_close",
                mapOf("time" to "5")
            )
            onClose(5)
            //5次关广告后，还原
            watchCount = 1
            return
        }
        val dialog = ReWatchAdsDialog()
        dialog.initClick(marginTop,
            onClose = {
                Analysis.logEvent2(
                    event = "event_admob_again_close",
                    mapOf("time" to watchCount.toString())
                )
                onClose(watchCount)
                //点击关闭时，还原
                watchCount = 1
                dialog.dismiss()
            },
            onReWatch = {
                Analysis.logEvent2(
                    event = "event_admob_again_play",
                )
                onReWatch()
                watchCount++
                dialog.dismiss()
            })
        dialog.show(fragmentManager, "")
        Analysis.logEvent2(
            event = "event_admob_again_show"
        )
    }
}
