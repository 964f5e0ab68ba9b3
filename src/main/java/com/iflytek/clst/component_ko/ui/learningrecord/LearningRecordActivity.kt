package com.iflytek.clst.component_ko.ui.learningrecord

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme

class LearningRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ClstAndroidTheme {
                // Back click only finishes this activity, returning to whichever screen launched
                // it.
                LearningRecordRoute(
                    onBackClick = { finish() }
                )
            }
        }
    }
}
