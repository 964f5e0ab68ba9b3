/*
 * Lays out a scrolling row of buttons, one per pages entry in list order, above a container that
 * fills the remaining height. Each tap replaces the container's fragment with a fresh instance
 * from that entry's constructor, so a tool's state is lost when switching away.
 */
package com.iflytek.debugkit

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.iflytek.debugkit.fragments.ConfigFragment
import com.iflytek.debugkit.fragments.HttpFragment
import com.iflytek.debugkit.fragments.RecordFragment
import com.iflytek.debugkit.fragments.StoreFragment
import com.iflytek.debugkit.fragments.SwitchFragment

/**
 * The debug tools' page: one button a tool (switch, HTTP and AI call records, stored settings,
 * build values) above the shown tool; the switch page's choice applies at the next start.
 */
class DebugActivity : AppCompatActivity() {
    private val pages: List<Pair<String, () -> Fragment>> = listOf(
        "Switch" to ::SwitchFragment, "HTTP" to ::HttpFragment, "Record" to ::RecordFragment,
        "Store" to ::StoreFragment, "Config" to ::ConfigFragment,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs an id so transactions can target it and the fragment manager can
        // restore into it after recreation.
        val container = FrameLayout(this).apply { id = android.R.id.custom }
        val tabs = LinearLayout(this)
        pages.forEach { (title, page) ->
            tabs.addView(Button(this).apply {
                text = title
                setOnClickListener { supportFragmentManager.beginTransaction().replace(container.id, page()).commit() }
            })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(HorizontalScrollView(context).apply { addView(tabs) })
            addView(container, LinearLayout.LayoutParams(-1, 0, 1f))
        })
        // Only on a fresh start: after recreation the restored fragment is already in the
        // container, and adding again would stack a second one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(container.id, SwitchFragment()).commit()
    }
}
