package com.iflytek.clst.special_train.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.special_train.R
import com.iflytek.clst.special_train.logic.SpecialLogicLayer

/**
 * Answer screen of /skill_up_b/special_train_answer: hosts the special-training answer layer,
 * which reads the route's extras (answer mode, training type, KEY_PARAM ...).
 */
class SpecialTrainAnswerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.special_train_answer_container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, SpecialLogicLayer.newInstance(intent.extras ?: Bundle()))
                .commit()
        }
    }
}
