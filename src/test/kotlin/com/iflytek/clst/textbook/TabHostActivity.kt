package com.iflytek.clst.textbook

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.therouter.TheRouter

/**
 * Stands in for the main screen's bottom tabs in these tests: shows the tab fragment that the main
 * screen gets by route (extra "path", e.g. /textbook_f/textbook; the other extras become its arguments).
 */
class TabHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.iflytek.clst.android.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val fragment = TheRouter.build(intent.getStringExtra("path")!!).apply { this@TabHostActivity.intent.extras?.let { extras.putAll(it) } }.createFragment<Fragment>()!!
        supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
    }
}
