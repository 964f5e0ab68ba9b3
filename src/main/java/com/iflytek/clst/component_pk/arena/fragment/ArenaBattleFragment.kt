/*
 * Plays one match through the view model shared with the activity. It requests a match, then walks
 * through the questions one tap at a time, recording answers by question id. At the end it submits
 * the answers and shows the result. The back action hands control to the activity, which returns
 * to the preview.
 */
package com.iflytek.clst.component_pk.arena.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.iflytek.clst.component_pk.R
import com.iflytek.clst.component_pk.api.PKConfigJsonEntity
import com.iflytek.clst.component_pk.arena.ArenaActivity
import com.iflytek.clst.component_pk.arena.ArenaViewModel
import com.iflytek.clst.component_pk.databinding.PkFragmentArenaBattleBinding
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.net.KResult

/**
 * A match: finds an opponent, asks the match's questions one by one (a tap on an answer moves on),
 * then sends the answers and shows both scores; the server scores the match and the ranking.
 */
class ArenaBattleFragment : Fragment() {

    private lateinit var mBinding: PkFragmentArenaBattleBinding
    private val mViewModel: ArenaViewModel by activityViewModels()
    /**
     * Insertion order is kept, so answers are submitted in the order they were given. An answer
     * for a repeated question id overwrites the earlier one.
     */
    private val mAnswers = LinkedHashMap<Int, Int>()
    /**
     * Set from the match result before any question is shown, and sent back with the answers.
     */
    private var mMatchId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = PkFragmentArenaBattleBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.statusTv.setText(R.string.pk_matching)
        mBinding.backBtn.setOnClickListener { (activity as ArenaActivity).backToPreview() }
        // The view model outlives this fragment, so results from an earlier match are cleared
        // here. Otherwise the observers below would replay them at once; the cleared null reaches
        // them and is ignored.
        mViewModel.matchResult.value = null
        mViewModel.finishResult.value = null
        mViewModel.matchResult.observe(viewLifecycleOwner) {
            when (it) {
                is KResult.Success -> {
                    mMatchId = it.data.match_id
                    mBinding.statusTv.text = getString(R.string.pk_opponent, it.data.opponent_nickname)
                    showQuestion(it.data.config, 0)
                }
                is KResult.Error -> {
                    mBinding.statusTv.text = it.errorMsg
                    mBinding.backBtn.visibility = View.VISIBLE
                }
                null -> Unit
            }
        }
        mViewModel.finishResult.observe(viewLifecycleOwner) {
            when (it) {
                is KResult.Success -> {
                    val r = it.data
                    mBinding.resultTv.text = getString(
                        if (r.win) R.string.pk_win else R.string.pk_lose, r.my_score, r.opponent_score, r.total_score
                    )
                    mBinding.backBtn.visibility = View.VISIBLE
                }
                is KResult.Error -> {
                    mBinding.resultTv.text = it.errorMsg
                    mBinding.backBtn.visibility = View.VISIBLE
                }
                null -> Unit
            }
        }
        // Requested only after the old results are cleared, so the next value posted belongs to
        // this match.
        mViewModel.match()
    }

    private fun showQuestion(config: PKConfigJsonEntity, index: Int) {
        mBinding.answersGroup.removeAllViews()
        // Running past the last question submits the match. With 3 questions, the tap on the third
        // calls this with index 3, which finds no item. A match with no questions submits at once.
        val item = config.items.getOrNull(index)
        if (item == null) {
            mBinding.questionTv.text = ""
            mViewModel.finish(mMatchId, mAnswers)
            return
        }
        // For the second of five questions this shows "2/5", then its description and content.
        mBinding.questionTv.text = "${index + 1}/${config.items.size}  ${item.question_description}\n${item.content}"
        item.answers.forEach { answer ->
            mBinding.answersGroup.addView(Button(requireContext()).apply {
                text = answer.content
                setOnClickListener {
                    FeedbackSoundPlayer.clickSound()
                    mAnswers[item.question_id] = answer.index
                    // Each tap removes the current buttons and builds the next question's, so each
                    // question takes one answer.
                    showQuestion(config, index + 1)
                }
            })
        }
    }
}
