/*
 * Starts the learning record screen with an explicit intent built from the held context, with no
 * Activity check.
 */
package com.iflytek.clst.component_ko.ui.me

import android.content.Context
import android.content.Intent
import com.iflytek.clst.component_ko.ui.learningrecord.LearningRecordActivity

class MineLearningRecordClick(
    private val context: Context
) {
    operator fun invoke() {
        val intent = Intent(context, LearningRecordActivity::class.java)
        context.startActivity(intent)
    }
}
