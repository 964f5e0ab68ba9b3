package com.iflytek.component_level

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * The level test answer screen (route /level_a/answer): hosts the LevelLogicLayer with the route's
 * extras (QuestionParams under "KEY_PARAM").
 */
class LevelAnswerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, LevelLogicLayer.newInstance(intent.extras ?: Bundle()))
                .commit()
        }
    }
}
