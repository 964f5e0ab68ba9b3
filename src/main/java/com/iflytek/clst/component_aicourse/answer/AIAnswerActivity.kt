package com.iflytek.clst.component_aicourse.answer

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.iflytek.ksf.view.KsfFragmentBoxActivity

/**
 * The AI course answer screen (route /ai_course_a/answer): hosts the AILogicLayer with the route's
 * extras (QuestionParams under "KEY_PARAM").
 */
class AIAnswerActivity : KsfFragmentBoxActivity() {

    override fun onCreateFragment(arguments: Bundle): Fragment = AILogicLayer.newInstance(arguments)
}
