package com.iflytek.component_level

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.iflytek.ksf.view.KsfFragmentBoxActivity

/**
 * The level test answer screen (route /level_a/answer): hosts the LevelLogicLayer with the route's
 * extras (QuestionParams under "KEY_PARAM").
 */
class LevelAnswerActivity : KsfFragmentBoxActivity() {

    override fun onCreateFragment(arguments: Bundle): Fragment = LevelLogicLayer.newInstance(arguments)
}
