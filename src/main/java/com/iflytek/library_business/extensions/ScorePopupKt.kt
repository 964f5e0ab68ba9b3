package com.iflytek.library_business.extensions

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.iflytek.library_business.R
import com.iflytek.library_business.utils.loadImageWithUrl

/**
 * Shows the dimension scores of a reading (accuracy, fluency, completeness; and, with
 * [showPracticeCount], how often it was practised and the best score) in a pop-up below this view.
 */
fun View.showScorePopup(
    context: Context,
    accuracy: Float?,
    fluency: Float?,
    integrity: Float?,
    practiceCount: Int,
    bestScore: Float,
    showPracticeCount: Boolean,
) {
    fun Float?.text() = this?.let { "%.0f".format(it) } ?: "-"
    var lines = context.getString(R.string.bus_score_detail, accuracy.text(), fluency.text(), integrity.text())
    if (showPracticeCount) lines += "\n" + context.getString(R.string.bus_score_practice, practiceCount, bestScore.text())
    val content = TextView(context).apply {
        id = R.id.bus_score_popup_tv
        text = lines
        setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = 12f.dp2pxInt()
        setPadding(pad, pad, pad, pad)
    }
    PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        .showAsDropDown(this)
}

/** Shows the picture at [url] large, in a dialog a tap closes. */
fun ImageView.easyPop(context: Context, url: String) {
    val dialog = Dialog(context)
    val image = ImageView(context).apply { setOnClickListener { dialog.dismiss() } }
    loadImageWithUrl(context, url, image)
    dialog.setContentView(image)
    dialog.show()
}
