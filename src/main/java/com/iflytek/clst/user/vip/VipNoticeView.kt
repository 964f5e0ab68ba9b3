package com.iflytek.clst.user.vip

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One line of text that shows each entry of a list in turn (recent buyers on the VIP page). */
class VipNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var list: List<String> = emptyList()
    private var index = 0
    private val next = object : Runnable {
        override fun run() {
            if (list.isEmpty()) return
            index = (index + 1) % list.size
            text = list[index]
            postDelayed(this, interval)
        }
    }
    private var interval = 2000L

    fun setDataList(data: List<String>) {
        list = data
        index = 0
        text = data.firstOrNull() ?: ""
    }

    /** Shows the next entry every [intervalMillis] ms. */
    fun startScroll(intervalMillis: Int) {
        interval = intervalMillis.toLong()
        removeCallbacks(next)
        if (list.size > 1) postDelayed(next, interval)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
