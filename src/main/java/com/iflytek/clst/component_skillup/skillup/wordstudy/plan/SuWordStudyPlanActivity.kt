/*
 * Lets the user create a word-study plan or change the daily word count of an existing one,
 * depending on the type extra. In add mode the view model's plan parameters fill one tab per book
 * type and a row of level tags, and confirm builds a plan name from the selected type and level.
 * In edit mode the tabs are hidden and the wheel starts at the passed count. The wheel index,
 * selected tab index and checked tag id are kept in fields and read when confirm is pressed.
 * Results from the view model's add, edit and delete LiveData hide the loading dialog and post a
 * plan-list refresh event on success.
 */
package com.iflytek.clst.component_skillup.skillup.wordstudy.plan

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.google.android.material.tabs.TabLayout
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.databinding.SuActivityWordstudyAddPlanBinding
import com.iflytek.clst.component_skillup.skillup.wordstudy.SuWordStudyAddPlanParamsEntity
import com.iflytek.clst.component_skillup.skillup.wordstudy.SuWordStudyViewModel
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.view.ActivityStack
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.jeremyliao.liveeventbus.LiveEventBus

class SuWordStudyPlanActivity : BaseActivity() {
    private lateinit var mBinding: SuActivityWordstudyAddPlanBinding

    /**
     * Level passed in by extra; 0 means none was given, which switches add mode back to picking
     * the level from the tags.
     */
    private var mCurrentLevel = 0
    /**
     * Index into mTypeList of the selected tab, kept in step by the tab listener.
     */
    private var mCurrentSelectedTabIndex = 0
    private var mCurrentSelectedWheelIndex = 0
    /**
     * View id of the checked level RadioButton, used in addPlanAction to look up the button's
     * text.
     */
    private var mCurrentTagId = 0
    private var mDailyPlanWordCount = 0
    private var mPlanId = 0
    private var mType: Int = TYPE_ADD_PLAN
    private var mPlanName: String = ""

    private val mTypeList = mutableListOf<SuWordStudyAddPlanParamsEntity.Type>()
    /**
     * Ten choices from 5 to 50 in steps of 5, so wheel index i stands for 5 * (i + 1) words, e.g.
     * index 4 is 25.
     */
    private val mWheelCount = listOf("5", "10", "15", "20", "25", "30", "35", "40", "45", "50")
    private val mViewModel: SuWordStudyViewModel by viewModels()
    private val mLoadingDialog by lazy { CommonLoadingDialog() }

    companion object {
        private const val TAG = "SuWordStudyPlanActivity"
        const val TYPE_ADD_PLAN = 1
        const val TYPE_EDIT_PLAN = 2
        private const val PLAN_NAME = "plan_name"
        private const val PLAN_ID = "plan_id"
        private const val WORD_COUNT = "word_count"
        private const val TYPE = "type"
        private const val CURRENT_LEVEL = "current_level"//韩国地区或新UI按当前等级添加学习计划

        /**
         * Packs the arguments as the extras that initParams reads back; the current-level extra is
         * not among them, so screens started here read level 0.
         */
        fun startActivity(
            activity: Activity,
            type: Int,
            planName: String,
            planId: Int,
            dailyPlanWordCount: Int,
        ) {
            Intent(activity, SuWordStudyPlanActivity::class.java).apply {
                putExtra(TYPE, type)
                putExtra(PLAN_NAME, planName)
                putExtra(PLAN_ID, planId)
                putExtra(WORD_COUNT, dailyPlanWordCount)
            }.also(activity::startActivity)
        }
    }

    override fun initParams() {
        mType = intent.getIntExtra(TYPE, TYPE_ADD_PLAN)
        mPlanName = intent.getStringExtra(PLAN_NAME) ?: ""
        mPlanId = intent.getIntExtra(PLAN_ID, 0)
        mDailyPlanWordCount = intent.getIntExtra(WORD_COUNT, 0)
        // Falls back to 0 when the extra is absent, which addPlanAction and initTabTag treat as no
        // preset level.
        mCurrentLevel = intent.getIntExtra(CURRENT_LEVEL, 0)
    }

    override fun initView() {
        // A VIP success event rebuilds the activity, so the plan parameters and tags are loaded
        // again from scratch.
        LiveEventBus.get("KEY_VIP_SUCCESS", NoneParamsMsgEvent::class.java).observe(this) {
            recreate()
        }
        // In add mode the loading state stays until the plan parameters arrive and initTabTag
        // calls showContent.
        showLoading()
        mBinding = SuActivityWordstudyAddPlanBinding.inflate(layoutInflater)

        initWheelView()
        val title: String
        if (mType == TYPE_ADD_PLAN) {
            mBinding.deleteBtn.visibility = View.GONE
            title = getString(R.string.su_wordstudy_add_plan)
            initAddPlanData()
        } else {
            mBinding.bookTypeTab.visibility = View.GONE
            mBinding.wsHSV.visibility = View.GONE
            title = getString(R.string.su_wordstudy_taskedit)
            // Edit mode needs no remote data, so the wheel is set from the passed count and
            // content is shown at once.
            setInitWheelPos(mDailyPlanWordCount)
            showContent(mBinding.root)
        }
        setTopBarTitle(title)
        initClickEvent()


        mViewModel.addPlanResult.observe(this) { kResult ->
            mLoadingDialog.hideDialog()
            when (kResult) {
                is KResult.Success -> {
                    debugToast("addPlanResult success")
                    LiveEventBus.get("su_msg_key_fresh_plan_list", NoneParamsMsgEvent::class.java)
                        .post(NoneParamsMsgEvent)
                    afterAddPlanAction()
                }
                is KResult.Error -> {
                    // Only error type 1 shows a message; other error types only close the loading
                    // dialog.
                    when (kResult.errorType) {
                        1 -> {
                            debugToast(kResult.errorMsg)
                            toast(R.string.su_wordstudy_taskedit_fail)
                        }
                    }
                }
            }
        }

        mViewModel.editPlanResult.observe(this) { kResult ->
            mLoadingDialog.hideDialog()
            when (kResult) {
                is KResult.Success -> {
                    debugToast("editPlanResult success")
                    LiveEventBus.get("su_msg_key_fresh_plan_list", NoneParamsMsgEvent::class.java)
                        .post(NoneParamsMsgEvent)
                    finishCurrent()
                }
                is KResult.Error -> {
                    when (kResult.errorType) {
                        1 -> {
                            debugToast(kResult.errorMsg)
                            toast(R.string.su_wordstudy_taskedit_fail)
                        }
                    }
                }
            }
        }

        mViewModel.deletePlanResult.observe(this) { kResult ->
            mLoadingDialog.hideDialog()
            when (kResult) {
                is KResult.Success -> {
                    toast(R.string.su_wordstudy_taskdelete_success)
                    // The deleted plan's preview screen is closed by name before this one
                    // finishes, so the user does not return to it.
                    ActivityStack.finishActivityByName("SuWordStudyPlanPreviewActivity")
                    LiveEventBus.get("su_msg_key_fresh_plan_list", NoneParamsMsgEvent::class.java)
                        .post(NoneParamsMsgEvent)
                    finishCurrent()
                }
                is KResult.Error -> {
                    debugToast(kResult.errorMsg)

                    toast(R.string.su_wordstudy_taskdelete_fail)
                }
            }
        }

    }

    private fun afterAddPlanAction() {
        //韩国地区或新UI：添加后进入当前等级的计划预览界面
        if (AppConfigManager.region == Region.Ko || AppConfigManager.region.useNewUI) {
            // The plan is looked up from the view model's planData as it is emitted; when no plan
            // matches the level or the data has no success value, only a network-check toast is
            // shown and the screen stays open.
            mViewModel.planData.observe(this) {
                it.success?.let { it2 ->
                    val entity = it2.firstOrNull { it1 -> it1.level == mCurrentLevel }
                    if (entity != null) {
                        SuWordStudyPlanPreviewActivity.startSuPlanPreviewActivity(
                            this,
                            entity.plan_id,
                            entity.name
                        )
                        finishCurrent()
                    } else
                        toast(R.string.common_str_check_net)
                } ?: let {
                    toast(R.string.common_str_check_net)
                }
            }
        } else
            finishCurrent()
    }

    private fun initWheelView() {
        mBinding.wheelView.run {
            setTextSize(20f)
            setLineSpacingMultiplier(2.0f)
            setDividerType(WheelView.DividerType.FILL)
            setCyclic(false)
            adapter = ArrayWheelAdapter(mWheelCount)
            // Keeps the index in step while scrolling; the confirm click also reads currentItem
            // directly before using it.
            setOnItemSelectedListener {
                mCurrentSelectedWheelIndex = it
            }
        }
    }

    /**
     *  按每日单词数选中滚轮位置，传-1时使用默认位置
     */
    private fun setInitWheelPos(dailyPlanWordCount: Int) {
        // Starts at -1, so a count absent from mWheelCount, for example 12, passes -1 to the wheel
        // unchanged.
        var pos = -1
        //添加计划时默认选中中间的值25
        if (dailyPlanWordCount == -1)
            pos = 4
        else
            mWheelCount.withIndex().forEach {
                if (it.value == dailyPlanWordCount.toString()) {
                    pos = it.index
                    return@forEach
                }
            }
        mBinding.wheelView.currentItem = pos
    }

    private fun initClickEvent() {
        // Confirm runs only through ClickProxy and after withLogin lets it through; edit keeps the
        // plan's existing name and changes only the word count.
        mBinding.sureBtn.setOnClickListener(ClickProxy({
            withLogin {
                mCurrentSelectedWheelIndex = mBinding.wheelView.currentItem
                if (mType == TYPE_ADD_PLAN) addPlanAction()
                else mViewModel.editPlan(
                    mPlanId,
                    mPlanName,
                    mWheelCount[mCurrentSelectedWheelIndex].toInt()
                )
            }
        }))
        // Delete shows the loading dialog before the request, and the deletePlanResult observer
        // hides it again.
        mBinding.deleteBtn.setOnClickListener {
            mLoadingDialog.showDialog(supportFragmentManager)
            mViewModel.deletePlan(mPlanId)
        }

    }

    private fun addPlanAction() {
        // Korean region or new UI with a nonzero mCurrentLevel picks the level by id equal to it;
        // otherwise by the checked tag's text. No match sends nothing and only shows a debug toast.
        val level = if ((AppConfigManager.region == Region.Ko || AppConfigManager.region.useNewUI) && mCurrentLevel != 0)
            mTypeList[mCurrentSelectedTabIndex].levels.firstOrNull { it.id == mCurrentLevel }
        else
            mTypeList[mCurrentSelectedTabIndex].levels.firstOrNull {
                it.name == mBinding.wsTagRoot.findViewById<RadioButton>(mCurrentTagId).text.toString()
            }
        if (level != null) {
            // The add request is sent only from the callback given to onResourceClicked, and the
            // loading dialog is shown there, not before.
            level.resourceStatusTypes.onResourceClicked {
                mLoadingDialog.showDialog(supportFragmentManager)
                val type = mTypeList[mCurrentSelectedTabIndex].type
                val id = level.id
                val text = mTypeList[mCurrentSelectedTabIndex].text
                val name = level.name
                // The name joins type text and level name, with a space only for cefr: text CEFR
                // with level A1 gives CEFR A1, and the eiken and default branches both join
                // without a space.
                val s = when (type) {
                    "eiken" -> text + name
                    "cefr" -> "$text $name"
                    else -> "$text$name"
                }
                // Converts the wheel string to the count, e.g. index 4 gives 25.
                val parseInt = mWheelCount[mCurrentSelectedWheelIndex].toInt()
                mViewModel.addPlan(type, id, s, parseInt)
            }
        } else {
            debugToast("Error Tag")
        }

    }

    private fun initAddPlanData() {
        mViewModel.addPlanParams.observe(this) {
            val success = it.success
            if (success != null) {
                initTabTag(success)
            } else {
                it.error?.let { it1 ->
                    debugToast(it1)
                }
                showError()
            }
        }
    }

    private fun initTabTag(data: SuWordStudyAddPlanParamsEntity) {
        // mTypeList order matches the tab order added just below, so a tab position can be used
        // directly as a list index.
        mTypeList.addAll(data.types)
        // New plans start on the default wheel position, 25 words.
        setInitWheelPos(-1)
        data.types.forEach { mBinding.bookTypeTab.addTab(mBinding.bookTypeTab.newTab().setText(it.text)) }

        mBinding.bookTypeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The old tags are removed before the new type's tags are built; initTag uses the
                // tab position it is given, so updating the index afterwards is enough.
                mBinding.wsTagRoot.removeAllViews()
                initTag(tab.position)
                mCurrentSelectedTabIndex = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Resets every tag to the normal style, then styles only the checked one as selected, so
        // exactly one tag looks active.
        mBinding.wsTagRoot.setOnCheckedChangeListener { radioGroup, i ->
            mCurrentTagId = i

            repeat(radioGroup.childCount) {
                (radioGroup.getChildAt(it) as RadioButton).apply {
                    this.setTextColor(R.color.base_theme_color.getColor())
                    this.setBackgroundResource(R.drawable.su_bg_wordstudy_tag_normal)
                }
            }
            radioGroup.findViewById<RadioButton>(i).apply {
                this.setTextColor(R.color.common_white.getColor())
                this.setBackgroundResource(R.drawable.su_bg_wordstudy_tag_selected)
            }
        }
        // The checked-change listener is already attached, so the check() call inside initTag also
        // records the tag id through it.
        initTag(0)
        // The tag row is shown only when no level was preset; otherwise the level comes from
        // mCurrentLevel.
        mBinding.wsHSV.setVisibility(if (mCurrentLevel == 0) View.VISIBLE else View.GONE)
        showContent(mBinding.root)
    }

    /**
     * Builds one RadioButton per level of the type at pos; padding and margins are raw pixel
     * values.
     */
    private fun initTag(pos: Int) {
        mTypeList[pos].levels.withIndex().forEach {
            val tag = RadioButton(this)
            tag.text = it.value.name
            tag.textSize = 14F
            tag.setTextColor(R.color.base_theme_color.getColor())
            // Removing the button drawable hides the radio circle, so each tag shows only its
            // background.
            tag.buttonDrawable = null
            tag.setBackgroundResource(R.drawable.su_bg_wordstudy_tag_normal)
            tag.setPadding(25, 5, 25, 5)
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(25, 5, 35, 0)// 设置控制控件之间的间距
            tag.layoutParams = params
            mBinding.wsTagRoot.addView(tag)
            // The id is read only after addView, because RadioGroup gives a generated id to a
            // child added without one; the first tag is then checked and styled by default.
            if (it.index == 0) {
                mCurrentTagId = tag.id
                mBinding.wsTagRoot.check(mCurrentTagId)
                tag.setTextColor(R.color.common_white.getColor())
                tag.setBackgroundResource(R.drawable.su_bg_wordstudy_tag_selected)
            }
        }
    }

    /**
     * The top bar holds the add or edit title set in initView.
     */
    override fun showTopBar(): Boolean {
        return true
    }

    override fun keepScreenOn(): Boolean {
        return false
    }
}
