/*
 * Hosts the mock-exam answering screen: it switches audio playback to the mock-test module, keeps
 * the screen on, and picks the answering fragment from the paper's mock type in the launch
 * arguments.
 */
package com.iflytek.clst.hsk

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.iflytek.clst.hsk.exam.hsk.HSKLogicLayer
import com.iflytek.clst.hsk.exam.hskk.HSKKLogicLayer
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.ksf.view.KsfFragmentBoxActivity
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioPlayModule

class ExamAnswerActivity : KsfFragmentBoxActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AudioPlayManager.setCurrentUseModule(AudioPlayModule.AudioMockTest)
        // Both settings are made before super.onCreate, so they are in place before the base
        // activity's own setup runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateFragment(arguments: Bundle): Fragment {
        val paper = QuestionRouter.getParams(arguments)
        // HSK and YCT share one logic layer, and any other mock type throws, so this screen opens
        // only for these three families.
        return when(MockTypes.from(paper.mockType)) {
            MockTypes.HSKK -> {
                HSKKLogicLayer.newInstance(arguments)
            }
            MockTypes.HSK,MockTypes.YCT -> {
                HSKLogicLayer.newInstance(arguments)
            }
            else -> {
                throw IllegalArgumentException("Can Not Generate Fragment")
            }
        }
    }

}
