package com.iflytek.langcompanin

import android.app.Activity
import android.os.Bundle
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.storage.AppSettings

/** The AI companion: opens the AI chat page that the home's AI Q&A tab shows (Flutter /ai-chat/index). */
class AiChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RouterKt.pushFlutter("/ai-chat/index") { putString("level", AppSettings.mock_level_name.replace("HSK", "")) }
        finish()
    }
}
