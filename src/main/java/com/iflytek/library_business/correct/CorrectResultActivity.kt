package com.iflytek.library_business.correct

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the large-model correction of a written answer (CorrectResultFragment) full screen; the
 * intent's extras (bizId, bizType, originText, answerParseText) are the fragment's arguments.
 */
class CorrectResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.custom }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, CorrectResultFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
