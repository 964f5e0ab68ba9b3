package com.iflytek.clst.special

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.question.KQuestionLogicLayer
import com.iflytek.clst.special_train.activity.SpecialTrainListActivity
import host.Host
import org.robolectric.RuntimeEnvironment

/** Opens the drill list of a training type ("listen", "read", "write") as the home's cards do. */
internal fun Host.openDrills(type: String) {
    val app = RuntimeEnvironment.getApplication()
    launch(SpecialTrainListActivity::class.java,
        Intent(app, SpecialTrainListActivity::class.java).putExtra("Special_train_type", type))
}

/** The page of the answer screen shown now. */
private fun Host.currentPage(): View? =
    (top as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.filterIsInstance<KQuestionLogicLayer<*>>()?.firstOrNull()?.controller?.navigator?.currentFragment()?.view

/** Taps the option (or view) with this text on the page shown now. */
internal fun Host.tapOnPage(text: String): Boolean {
    val page = currentPage() ?: return false
    val v = all(page).firstOrNull { (it as? TextView)?.text?.toString() == text } ?: return false
    v.performClick()
    settle()
    return true
}
