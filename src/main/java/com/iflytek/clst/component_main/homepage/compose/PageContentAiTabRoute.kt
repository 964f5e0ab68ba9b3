/*
 * Puts the AI tab title into a route Bundle, using the string resource named after the stored mock
 * level's MockLevelTypes entry.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.storage.AppSettings

val pageContentAiTabRoute: (Bundle) -> Unit = {
    it.putString(
        "KEY_AI_TAB_NAME",
        getString(MockLevelTypes.from(AppSettings.mock_level_name).name)
    )
}
