/*
 * Shows a full-screen popup built from ko_dialog_learning_experience and passes its two buttons'
 * clicks to callbacks supplied by the caller.
 */
package com.iflytek.clst.component_ko.main.level

import android.content.Context
import android.widget.TextView
import com.iflytek.clst.component_ko.R
import com.iflytek.ksf.component.onClick
import com.lxj.xpopup.impl.FullScreenPopupView

class KoLearningExpDialog(
        content: Context,
        val positiveAction: () -> Unit,
        val negativeAction: () -> Unit,
) : FullScreenPopupView(content) {

    override fun onCreate() {
        super.onCreate()
        // Runs positiveAction before dismiss(), so the callback executes while the popup is still
        // showing.
        findViewById<TextView>(R.id.confirmTv).onClick {
            positiveAction.invoke()
            dismiss()
        }
        // Only invokes negativeAction; this handler does not call dismiss().
        findViewById<TextView>(R.id.negativeTv).onClick {
            negativeAction.invoke()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.ko_dialog_learning_experience
    }

}
