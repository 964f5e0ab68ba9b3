package com.iflytek.clst.component_aicourse.answer

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * The AI course answer screen (route /ai_course_a/answer): hosts the AILogicLayer with the route's
 * extras (QuestionParams under "KEY_PARAM").
 */
class AIAnswerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, AILogicLayer.newInstance(intent.extras ?: Bundle()))
                .commit()
        }
    }
}
