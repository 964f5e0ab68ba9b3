/*
 * Shows one plan's daily count and progress. The plan id and name come from the intent extras, and
 * the details come from SuWordStudyViewModel.planDetail. A successful load stores the plan and
 * fills the title and the texts; an error shows the error state. The learn, review and word-list
 * buttons push Flutter routes with the plan id and name. The edit button opens
 * SuWordStudyPlanActivity in edit mode once a plan has loaded. An "su_msg_key_fresh_plan_list" bus
 * event runs initData again, so the details reload after changes.
 */
package com.iflytek.clst.component_skillup.skillup.wordstudy.plan

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.databinding.SuActivityWordstudyPlanPreviewBinding
import com.iflytek.clst.component_skillup.skillup.wordstudy.SuWordStudyPlanItem
import com.iflytek.clst.component_skillup.skillup.wordstudy.SuWordStudyViewModel
import com.iflytek.ksf.component.RouterKt
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ClickProxy
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * One word study plan (/skill_up_a/su_word_remember): its daily count and progress; learning new
 * words, reviewing them and the word list are Flutter pages; the plan can be edited or deleted.
 */
class SuWordStudyPlanPreviewActivity : BaseActivity() {

    /**
     * Inflated lazily on first use; the root is shown only when show() runs.
     */
    private val mBinding by lazy { SuActivityWordstudyPlanPreviewBinding.inflate(layoutInflater) }
    private val mViewModel: SuWordStudyViewModel by viewModels()
    /**
     * Stays 0 if the intent has no PLAN_ID extra.
     */
    private var mPlanId = 0
    private var mPlanName = ""
    /**
     * Null until the first successful load; while it is null, the edit button does nothing.
     */
    private var mPlan: SuWordStudyPlanItem? = null

    override fun keepScreenOn() = false

    override fun showTopBar() = true

    override fun initParams() {
        mPlanId = intent.getIntExtra(PLAN_ID, 0)
        mPlanName = intent.getStringExtra(PLAN_NAME) ?: ""
    }

    override fun initView() {
        // The title starts as the name from the extra, and show() replaces it with the loaded
        // name.
        setTopBarTitle(mPlanName)
        showLoading()
        mBinding.learnNewBtn.setOnClickListener(ClickProxy { pushWordPage("/learn_word_new") })
        mBinding.reviewBtn.setOnClickListener(ClickProxy { pushWordPage("/learn_word_game") })
        mBinding.wordListBtn.setOnClickListener(ClickProxy { pushWordPage("/learn_word_list") })
        mBinding.editPlanBtn.setOnClickListener(ClickProxy {
            mPlan?.let {
                SuWordStudyPlanActivity.startActivity(this, SuWordStudyPlanActivity.TYPE_EDIT_PLAN, it.name, it.plan_id, it.daily_count)
            }
        })
        // Observed with this activity as owner, so events arrive only while it is active.
        LiveEventBus.get("su_msg_key_fresh_plan_list", NoneParamsMsgEvent::class.java).observe(this) { initData() }
    }

    override fun initData() {
        // planDetail builds a new LiveData on each call, which requests the plan once when it is
        // observed.
        mViewModel.planDetail(mPlanId).observe(this) {
            when (it) {
                is KResult.Success -> show(it.data)
                is KResult.Error -> showError()
            }
        }
    }

    private fun show(plan: SuWordStudyPlanItem) {
        mPlan = plan
        setTopBarTitle(plan.name)
        // Progress reads as learned out of total, e.g. 30 and 500 fill su_wordstudy_progress with
        // those two numbers.
        mBinding.dailyCountTv.text = getString(R.string.su_wordstudy_daily_count, plan.daily_count)
        mBinding.progressTv.text = getString(R.string.su_wordstudy_progress, plan.learned, plan.total)
        showContent(mBinding.root)
    }

    private fun pushWordPage(page: String) {
        // plan_id is sent as a string, and the name falls back to the extra's name until the
        // details have loaded.
        RouterKt.pushFlutter2(page) {
            putString("plan_id", mPlanId.toString())
            putString("plan_name", mPlan?.name ?: mPlanName)
        }
    }

    companion object {
        private const val PLAN_ID = "plan_id"
        private const val PLAN_NAME = "plan_name"

        /**
         * The only place the two extras that initParams reads are put together.
         */
        fun startSuPlanPreviewActivity(activity: Activity, planId: Int, name: String) {
            activity.startActivity(
                Intent(activity, SuWordStudyPlanPreviewActivity::class.java).putExtra(PLAN_ID, planId).putExtra(PLAN_NAME, name)
            )
        }
    }
}
