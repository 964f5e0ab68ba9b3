package com.iflytek.clst.question.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Answer screen of /question_a/recommend_answer (the smart-recommend practice the textbook report opens from a
 * recommended sound or word): hosts SmartRecommendLogicLayer with the route's KEY_PARAM.
 */
class SmartRecommendAnswerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, SmartRecommendLogicLayer.newInstance(intent.extras ?: Bundle()))
                .commit()
        }
    }
}
