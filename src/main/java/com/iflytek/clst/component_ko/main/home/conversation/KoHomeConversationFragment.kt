/*
 * Builds the conversation tab of the home screen on top of KoHomeCommonFragment, using the view
 * model, adapters and lists it inherits. Setup runs in stages: initArguments fills the fixed
 * exercise grid, initFragmentView binds the grid, AI course views and click handlers, and lazyInit
 * attaches observers before requesting authorization data. Daily question results feed a
 * ViewPager2 with a row of indicator dots. AI course results update the progress figures, the
 * recommendation badge and the lesson list. Authorization results fill the pinyin items that the
 * pinyin grid entry passes to the pinyin page service.
 */
package com.iflytek.clst.component_ko.main.home.conversation

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoFragmentConversationBinding
import com.iflytek.clst.component_ko.databinding.KoRedPointBinding
import com.iflytek.clst.component_ko.entity.AITab
import com.iflytek.clst.component_ko.entity.FuncAuthorizeData
import com.iflytek.clst.component_ko.entity.HomeAICourseEntity
import com.iflytek.clst.component_ko.entity.SpecializedExercises
import com.iflytek.clst.component_ko.main.home.coomontab.KoHomeCommonFragment
import com.iflytek.ksf.component.color
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.services.IPinyinPageJumpService
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.GridSpacingItemDecoration
import com.therouter.TheRouter
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class KoHomeConversationFragment : KoHomeCommonFragment() {

    companion object {
        const val TYPE_ID = "type_id"

        /**
         * Attaches an empty Bundle, so arguments is not null even though no values are passed.
         */
        fun newInstance() = KoHomeConversationFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }

    /**
     * Inflated on first access, so every view lookup in this class goes through one binding
     * instance.
     */
    internal val mBinding: KoFragmentConversationBinding by lazy {
        KoFragmentConversationBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use, which is the first AI course result, and creating it binds the badge
     * to the recommendation entry.
     */
    private val mRecommendBadge: Badge by lazy {
        initMsgBadge()
    }

    override fun initFragmentView() {
        super.initFragmentView()
        initView()
        initClickEvent()
    }

    /**
     * Clearing first keeps the grid at exactly these seven entries if this runs again. The click
     * handler maps positions back through this same list, so the grid order is set only here.
     */
    override fun initArguments() {
        super.initArguments()
        mAITab = AITab.Pinyin
        mExerciseList.clear()

        mExerciseList += SpecializedExercises.PinYin
        mExerciseList += SpecializedExercises.Strokes
        mExerciseList += SpecializedExercises.Word
        mExerciseList += SpecializedExercises.Sentence
        mExerciseList += SpecializedExercises.Passage
        mExerciseList += SpecializedExercises.Dialog
        mExerciseList += SpecializedExercises.Pk
        mExerciseAdapter.setNewInstance(mExerciseList)
    }

    /**
     * Observers are attached before the authorization request. Until its result arrives,
     * mPinyinItem keeps whatever it held before.
     */
    override fun lazyInit() {
        super.lazyInit()
        initObserver()
        mViewModel.loadAuthorizeData()
    }

    private fun initView() {
        mBinding.aiCourseRoot.aiCourseLessonRv.also {
            initAILessonRv(it)
        }
        mBinding.exerciseItemRv.also {
            it.adapter = mExerciseAdapter
            // Four columns, matching the span count of 4 given to the spacing decoration with its
            // 12 dp gap.
            it.layoutManager = GridLayoutManager(requireContext(), 4)
            val space = 12f.dp2pxInt()
            it.addItemDecoration(GridSpacingItemDecoration(4, space, false))
        }
    }

    override fun initClickEvent() {
        super.initClickEvent()
        // getOrNull ignores a position outside the list instead of throwing.
        mExerciseAdapter.setOnItemClickListener { _, _, position ->
            mExerciseList.getOrNull(position)?.also {
                when (it) {
                    SpecializedExercises.PinYin -> {
                        // 转换为 IPinyinPageJumpService.DataItem 类型
                        val pinyinDataItems = mPinyinItem.map { item ->
                            IPinyinPageJumpService.DataItem(item.type_id, item.type_name)
                        }
                        // TheRouter.get may yield null, and the safe call then skips navigation
                        // without an error.
                        val pinyinPageJumpService = TheRouter.get(IPinyinPageJumpService::class.java)
                        pinyinPageJumpService?.jumpPinyinHome(ArrayList(pinyinDataItems))
                    }
                    SpecializedExercises.Strokes -> routeTo("/skill_up_a/su_stroke")
                    SpecializedExercises.Kanji -> routeTo("/skill_up_a/su_literacy")
                    SpecializedExercises.Word -> routeTo("/skill_up_a/su_combined_book")
                    // Sentence, passage and dialog share one book route and differ only by the
                    // type extra 1, 2 or 3.
                    SpecializedExercises.Sentence -> routeTo("/skill_up_a/su_book") { putInt("type", 1) }
                    SpecializedExercises.Passage -> routeTo("/skill_up_a/su_book") { putInt("type", 2) }
                    SpecializedExercises.Dialog -> routeTo("/skill_up_a/su_book") { putInt("type", 3) }
                    SpecializedExercises.Pk -> routeTo("/pk_a/home")
                    else -> debugToast("Error Item")
                }
            }
        }

        mBinding.pkMatchUpRoot.also {
            it.visibility = View.GONE
            it.onClick {
                routeTo("/pk_a/home")
            }
        }

        mBinding.aiCourseRoot.let {
            addAIRootClickEvent(
                it.continueStudyRoot, it.diagnosticTestRoot, it.aiRecommendationRoot, it.studyReportRoot
            )
        }
    }

    private fun initObserver() {
        // Each emission shows the daily card, adds one indicator dot per question to pointLl, and
        // installs an adapter whose page count equals the list size.
        mViewModel.dailyData.observe(this) {
            mBinding.dailyCl.visibility = View.VISIBLE
            for (i in it.indices) {
                KoRedPointBinding.inflate(
                    layoutInflater, mBinding.pointLl, true
                ).root
            }
            mBinding.contentVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Highlight the indicator point of the current page
                    for (index in 0 until mBinding.pointLl.childCount) {
                        // Only the dot whose index equals the selected page is selected. With
                        // three dots and page 1, dots 0 and 2 are cleared.
                        mBinding.pointLl.getChildAt(index).isSelected = index == position
                    }
                }
            })
            // Using childFragmentManager and this fragment's lifecycle ties the question pages to
            // this fragment.
            mBinding.contentVp.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = it.size

                override fun createFragment(position: Int): Fragment =
                    KoDailyQuestionFragment.newInstance(it[position])
            }
        }
        mViewModel.aiCourseData.observe(this) {
            it.success { data -> handleAICourseData(data) }
            // On failure the content is still shown, so the AI course fields keep their earlier
            // values.
            it.fail { showContent(mBinding.root) }
        }
        mViewModel.authorizeData.observe(this) {
            it.success { data -> handleAuthorizeData(data) }
            it.fail { }
        }
    }

    /**
     * The rate counts lessons with lessonStatus 2. For example, 3 of 8 lessons gives 3/8*100 =
     * 37.5, which truncates to 37. An empty list divides by 1 and gives 0.
     */
    internal fun handleAICourseData(data: HomeAICourseEntity) {
        mBinding.aiCourseRoot.also { root ->
            val rate = ((data.lessonList.filter { it.lessonStatus == 2 }.size.toDouble() /
                    data.lessonList.size.coerceAtLeast(1)) * 100).toInt()
            root.studyProgressTv.text = "$rate%"
            root.studyProgressBar.progress = rate
            mRecommendBadge.setBadgeNumber(data.recommendLessonCount)
        }
        // Stored before the adapter refresh, so other code reading mAICourseData sees the same
        // data the list shows.
        mAICourseData = data
        mAILessonAdapter.setList(data.lessonList)
        showContent(mBinding.root)
    }

    internal fun handleAuthorizeData(data: FuncAuthorizeData) {
        // Clearing first makes a repeated authorization result replace the pinyin items rather
        // than add duplicates.
        mPinyinItem.clear()
        mPinyinItem += data.pinyin_items
    }

    /**
     * The badge sits at the top end corner of the recommendation entry, colored with
     * ko_paper_unfinished.
     */
    private fun initMsgBadge() = QBadgeView(requireContext()).bindTarget(mBinding.aiCourseRoot.aiRecommendationRoot)
        .setBadgeTextSize(8f, true).setBadgePadding(3f, true).setGravityOffset(0f, 0f, false)
        .setBadgeGravity(Gravity.END or Gravity.TOP).setBadgeBackgroundColor(
            R.color.ko_paper_unfinished.color
        )

    /**
     * Passing true lets the user swipe between daily questions. Passing false stops swiping, so
     * pages change only from code.
     */
    fun disabledScroll(enabled: Boolean){
        mBinding.contentVp.isUserInputEnabled = enabled
    }
}
