package com.iflytek.clst.component_ko.main

import android.os.Bundle

import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.library_business.storage.AppSettings

//传入当前模考等级
internal val KoViewModelStartImproveWordsLevel : (Bundle) -> Unit = { bundle ->
    bundle.putInt(
        "current_level",
        MockLevelTypes.from(AppSettings.mock_level_name).levelNumber
    )
}
