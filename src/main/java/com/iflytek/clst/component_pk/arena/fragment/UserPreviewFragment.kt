/*
 * Shows the arena player's ranking preview. It waits on the activity-shared view model's
 * user-level fetch. On success it fills the avatar, nickname, level background and rule text, and
 * keeps the ranking numbers for the rating dialog. Taps on the challenge, rank and question areas
 * go to the view model, which emits events that initEvent observes to open the matching screen or
 * a dialog. On a type 1 error it shows a dialog offering retry or quitting the activity.
 */
package com.iflytek.clst.component_pk.arena.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.iflytek.clst.component_pk.R
import com.iflytek.clst.component_pk.api.ArenaUserLevelEntity
import com.iflytek.clst.component_pk.arena.ArenaActivity
import com.iflytek.clst.component_pk.arena.ArenaViewModel
import com.iflytek.clst.component_pk.databinding.PkFragmentArenaUserPreviewBinding
import com.iflytek.clst.component_pk.dialog.NetErrorDialog
import com.iflytek.clst.component_pk.dialog.QuestionDetailDialog
import com.iflytek.clst.component_pk.dialog.UpgradeInstructionDialog
import com.iflytek.clst.component_pk.dialog.UserLevelInfoDialog
import com.iflytek.clst.component_pk.utils.checkLevelResId
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_business.fragment.BaseFragment
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.msg.EventObserver
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.isFastClick
import com.iflytek.library_business.utils.onClick

/**
 * 用户排位
 */
class UserPreviewFragment : BaseFragment() {

    private var mNetErrorDialog: NetErrorDialog? = null
    private lateinit var mBinding: PkFragmentArenaUserPreviewBinding

    /**
     * Scoped to the activity, so this fragment and ArenaActivity share one instance, including
     * contestType and the fetch result.
     */
    private val mViewModel: ArenaViewModel by activityViewModels()

    /**
     * These counters stay at 0 until the first successful fetch, so the rating dialog opened
     * earlier receives zeros.
     */
    private var mRank = 0
    private var mRankTotal = 0
    private var mSchoolRanking = 0
    private var mSchoolRankingTotal = 0
    private var mTotalCount = 0
    private var mNextCount = 0

    /**
     * Assigned in onActivityCreated; the event callbacks and the quit button depend on that having
     * run.
     */
    private lateinit var mContext: ArenaActivity

    companion object {
        fun newInstance(): UserPreviewFragment {
            return UserPreviewFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val resultView = super.onCreateView(inflater, container, savedInstanceState)
        mBinding = PkFragmentArenaUserPreviewBinding.inflate(inflater, container, false)

        // The loading state stays until handleResult calls showContent or an error calls
        // showError.
        showLoading()

        // Clicks go through the view model and come back as events handled in initEvent.
        mBinding.btnOk.onClick {
            mViewModel.onChallengeClick()
        }

        mBinding.rankRoot.onClick {
            mViewModel.onRatingClick()
        }


        mBinding.questionRoot.onClick {
            mViewModel.onQuestionClick()
        }


        // Returns the base fragment's view; the binding's root is passed to showContent only once
        // data has arrived.
        return resultView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This cast throws if the fragment is hosted by any other activity.
        mContext = activity as ArenaActivity

        initEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        mViewModel.fetchUserLevel.observe(viewLifecycleOwner) {
            when (it) {
                is KResult.Success -> {
                    handleResult(it.data)
                }
                is KResult.Error -> {
                    // error type 1: network error
                    if (it.errorType == 1) {
                        showNetErrorDialog()
                    }
                    // Every error reaches the error state, and type 1 errors also get the retry
                    // dialog.
                    showError()
                }
            }
        }
    }

    private fun handleResult(data: ArenaUserLevelEntity) {

        // The numbers are cached before any UI update so the rating dialog always uses the latest
        // successful result.
        mRank = data.ranking
        mRankTotal = data.ranking_total
        mSchoolRanking = data.school_ranking
        mSchoolRankingTotal = data.school_ranking_total
        mTotalCount = data.total_score
        mNextCount = data.next_level_score
        // Sets the level background and also writes the level to SharedPreferenceStorage.
        checkLevel(data.level_id)

        mBinding.userAvatarAv.setAvatar(data.avatar)
        mBinding.userNikeName.text = data.nickname

        // contest type 1: pinyin, otherwise poetry
        if (mViewModel.contestType == 1) {
            mBinding.ruleTv.text = getResString(R.string.pk_pinyin_rule)
        } else {
            mBinding.ruleTv.text = getResString(R.string.pk_shici_rule)
        }

        showContent(mBinding.root)
    }

    /**
     * Maps level_id to a background resource through checkLevelResId.
     */
    private fun checkLevel(level_id: Int) {
        mBinding.userAvatarAv.setLevelBg(checkLevelResId(level_id))
        SharedPreferenceStorage.setUserArenaLevel(level_id)
    }


    private fun showNetErrorDialog() {

        val netErrorDialog = NetErrorDialog.newInstance()
        // The reference is kept so onDestroy can dismiss the most recently shown dialog.
        mNetErrorDialog = netErrorDialog
        netErrorDialog.show(requireActivity().supportFragmentManager,"net_error")

        netErrorDialog.setOnAgainClick {
            // Retry asks the view model to refresh, and any new result reaches the fetchUserLevel
            // observer again.
            mViewModel.refreshData()
        }

        netErrorDialog.setOnQuitClick {
            mContext.finish()
        }

    }

    private fun initEvent() {

        mViewModel.run {
            navigateToChallengeAction.observe(viewLifecycleOwner, EventObserver {
                // Only the challenge action is throttled against rapid repeat taps; the rating and
                // question actions are not.
                if (isFastClick()) return@EventObserver

                FeedbackSoundPlayer.clickSound()

                mContext.showMatchingFragment(this@UserPreviewFragment)
            })

            navigateToRatingAction.observe(viewLifecycleOwner, EventObserver {
                FeedbackSoundPlayer.clickSound()

                UserLevelInfoDialog.newInstance(mRank, mTotalCount, mNextCount, mRankTotal,
                        mSchoolRanking, mSchoolRankingTotal).show(requireActivity().supportFragmentManager, "ranking")
            })

            navigateToQuestionAction.observe(viewLifecycleOwner, EventObserver {
                FeedbackSoundPlayer.clickSound()

                // Only contest types 1 and 2 open a dialog; any other value plays the click sound
                // and nothing more.
                when (contestType) {
                    1 -> {

                        val questionDetailDialog = QuestionDetailDialog.newInstance()
                        questionDetailDialog.show(requireActivity().supportFragmentManager,"question")

                    }
                    2 -> {

                        // Type 2 passes a title and a description string to the generic
                        // instruction dialog.
                        val questionTypeTv = resources.getString(R.string.pk_question_type)
                        val questionTypeDes = resources.getString(R.string.pk_pk_problem_insc)


                        val upgradeInstructionDialog = UpgradeInstructionDialog.newInstance(questionTypeTv,
                                questionTypeDes)

                        upgradeInstructionDialog.show(requireActivity().supportFragmentManager,"question")
                    }
                }
            })
        }


    }


    private fun dismiss(){
        // Uses a safe call because the dialog exists only if a network error occurred.
        mNetErrorDialog?.dismissDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        dismiss()
    }

}
