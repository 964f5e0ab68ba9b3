package com.iflytek.clst.question.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.iflytek.ksf.view.KsfFragmentBoxActivity

/**
 * Answer screen of /question_a/recommend_answer (the smart-recommend practice the textbook report opens from a
 * recommended sound or word): hosts SmartRecommendLogicLayer with the route's KEY_PARAM.
 */
class SmartRecommendAnswerActivity : KsfFragmentBoxActivity() {

    override fun onCreateFragment(arguments: Bundle): Fragment = SmartRecommendLogicLayer.newInstance(arguments)
}
