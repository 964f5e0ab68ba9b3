/*
 * Shows a part-transition screen: setup fills two text views from the question's indexPart, plays
 * its audio and calls onTransitionEnd when playback reports any state other than AudioPlayIng.
 */
package com.iflytek.clst.hsk.exam.hskk

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.clst.hsk.databinding.HskPartTransitionFragmentBinding
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.library_business.media.AudioPlayIng
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.observeStateWthObserver

class HskkPartTransitionFragment : KsfFragment<HskPartTransitionFragmentBinding>() {
    var question: QuestionEntity? = null
    var onTransitionEnd: () -> Unit = {}

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HskPartTransitionFragmentBinding {
        return HskPartTransitionFragmentBinding.inflate(inflater)
    }

    override fun setup() {
        // If question, indexPart or audioUrl is null, nothing is shown or played and
        // onTransitionEnd is never called, so question must be set before setup runs.
        val indexPart = question?.extra?.indexPart ?: return
        val audioUrl = indexPart.audioUrl ?: return
        bindingView.partNameTv.text = indexPart.topicTitle
        bindingView.partTitleTv.text = indexPart.topicSubtitle
        // The observer is registered before start, so state changes from that call reach it, and
        // it can fire once per non-playing state reported.
        AudioPlayManager.observeStateWthObserver(audioUrl, this) {
            when (this) {
                is AudioPlayIng -> Unit
                else -> onTransitionEnd()
            }
        }
        AudioPlayManager.start(audioUrl, audioUrl, false)
    }

    companion object
}
