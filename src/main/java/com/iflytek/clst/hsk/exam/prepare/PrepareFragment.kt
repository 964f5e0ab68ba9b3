/*
 * Runs a three-step exam introduction screen. A ViewPager2 pages through child fragments, and one
 * button moves the pager forward until the last page. On the last page, if the device is online
 * and the user is logged in, the button starts the exam. The view model's prepareInfo LiveData
 * supplies the paper, and its first non-null value is cached in paperInfo, which onPageSelected
 * hands to the matching child and which analytics logs. Leaving the screen goes through the answer
 * interceptor and then the host-assigned hidePrepareFragment or showPrepareHskkFragment callbacks.
 */
package com.iflytek.clst.hsk.exam.prepare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskActivityPrepareExamBinding
import com.iflytek.clst.hsk.exam.entity.PrepareInfoEntity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionKt
import com.iflytek.clst.question.QuestionLangEntity
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.library_business.extensions.LiveDataState
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.utils.JsonParser
import com.iflytek.library_business.utils.networkConnected
import com.iflytek.library_business.utils.toast
import com.iflytek.universal.logger.core.Logger

class PrepareFragment : KsfFragment<HskActivityPrepareExamBinding>() {

    private val params by lazy { QuestionRouter.getParams(ctx.arguments) }
    /**
     * Decides in openAnswerPageWithMockType whether the HSKK branch is taken.
     */
    private val mockType by lazy { MockTypes.from(params.mockType) }
    private val viewModel by viewModelOf<PrepareViewModel>()

    /**
     * Set by the host. It runs only inside the action passed to the answer interceptor and
     * receives the restart flag. The default does nothing.
     */
    var hidePrepareFragment: (restart: Boolean) -> Unit = {}
    /**
     * Called only when an HSKK paper is restarted, in place of opening the answer page.
     */
    var showPrepareHskkFragment: () -> Unit = {}

    private var pageAdapter: FragmentStateAdapter? = null
    /**
     * Shared by the button, onPageSelected and onResume. It holds the page the pager should show,
     * from 0 to 2.
     */
    private var currentFragmentIndex = 0
    /**
     * onPageSelected looks children up here by page position. A missing entry, or one of an
     * unexpected class, just skips setPrepareInfo.
     */
    val fragmentList: MutableMap<Int, Fragment> = mutableMapOf()
    /**
     * Stays null until the observer fires. Until then pages get no data, and the
     * "${paperInfo?.title}" templates log the text "null".
     */
    private var paperInfo: PrepareInfoEntity? = null

    override fun onDestroy() = super.onDestroy().also {
        bindingView.vpContent.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * Back is always consumed by returning true, after the activity is finished.
     */
    override fun onBackPressed(): Boolean = true.also {
        finishActivity()
    }

    override fun setup() {
        addOnBackPressed(this)
        bindingView.backIv.onClick { finishActivity() }
        // Called again once when the first paper arrives, so a fresh adapter is built after data
        // exists.
        setNewUI()
        setupObserver()
        Analysis.logEvent(
            "stu_hskExam_introduce_view",
            mapOf("name" to params.paperName)
        )
    }

    private fun setNewUI() {
        pageAdapter = SetNewUiPageAdapter(this@PrepareFragment)
        bindingView.vpContent.adapter = pageAdapter
        bindingView.vpContent.registerOnPageChangeCallback(onPageChangeCallback)
        bindingView.vpContent.setPageTransformer(MarginPageTransformer(30))
        bindingView.vpContent.offscreenPageLimit = 2
        bindingView.startExamBtn.onClick {
            // Example: on page 0 a click sets the index to 1 and shows page 1 after 500 ms. The
            // index moves at once, so a second quick click advances again. At index 2 the click
            // starts the exam instead.
            if (currentFragmentIndex < 2) {
                currentFragmentIndex++
                bindingView.vpContent.postDelayed({
                    bindingView.vpContent.currentItem = currentFragmentIndex
                },500L)
            } else {
                // The network check comes before the login gate, so an offline user is never sent
                // to login.
                if (!networkConnected()) {
                    toast(R.string.common_str_check_net)
                } else {
                    withLogin {
                        startExamClickEvent()
                    }
                }
            }
        }
    }

    /**
     * 设置切换页面的时候指示圆点
     */
    private fun setViewPagerPoint(position: Int) {
        // Page 0 dims dots 2 and 3, page 1 lights dot 2, and page 2 lights both. The first dot is
        // not touched here, and other positions change nothing.
        when {
            position == 0 -> {
                bindingView.imgVpPoint2.setBackgroundResource(R.drawable.common_point_circle_30_theme_color)
                bindingView.imgVpPoint3.setBackgroundResource(R.drawable.common_point_circle_30_theme_color)
            }
            position == 1 -> {
                bindingView.imgVpPoint2.setBackgroundResource(R.drawable.common_point_circle_theme_color)
                bindingView.imgVpPoint3.setBackgroundResource(R.drawable.common_point_circle_30_theme_color)
            }
            position == 2 -> {
                bindingView.imgVpPoint2.setBackgroundResource(R.drawable.common_point_circle_theme_color)
                bindingView.imgVpPoint3.setBackgroundResource(R.drawable.common_point_circle_theme_color)
            }
        }
    }

    /**
     * 进入答题页面,开始考试
     */
    private fun startExamClickEvent() {
        Analysis.logEvent(
            "stu_hskExam_introduceClick_start",
            mapOf("name" to "${paperInfo?.title}")
        )
        // Read from the live value, not from paperInfo. Only 0 offers resume. Any other value,
        // including null when nothing has loaded, restarts.
        val emulatePaperStatus = viewModel.prepareInfo.value?.emulatePaperStatus
        Logger.i("startExamClick", "emulatePaperStatus=$emulatePaperStatus")
        if (emulatePaperStatus == 0) {
            // For these two logic types, status 0 continues without asking.
            if (params.logicType == LogicTypes.MockHomework.type ||
                params.logicType == LogicTypes.MockTeacherSimulateOnline.type
            ) {
                openAnswerPageWithMockType(restart = false)
            } else {
                //弹出重新继续窗口
                val dialog = MaterialDialog(ctx.context)
                dialog.message(res = R.string.hsk_start_exam_message)
                dialog.cancelable(true)
                // Restart passes true. Continue below passes false. Cancel only dismisses, so the
                // user stays on this screen.
                dialog.positiveButton(res = R.string.ac_dialog_restart, click = {
                    Analysis.logEvent(
                        "stu_hskExam_introduceClick_restart",
                        mapOf("name" to "${paperInfo?.title}")
                    )
                    openAnswerPageWithMockType(true)
                    it.dismiss()
                })
                dialog.negativeButton(res = R.string.hsk_prepare_dialog_continue, click = {
                    Analysis.logEvent(
                        "stu_hskExam_introduceClick_resume",
                        mapOf("name" to "${paperInfo?.title}")
                    )
                    openAnswerPageWithMockType(false)
                    it.dismiss()
                })
                dialog.neutralButton(res = R.string.bus_str_cancel, click = {
                    it.dismiss()
                })
                dialog.show()
            }
        } else {
            openAnswerPageWithMockType(true)
        }
    }

    /**
     * 根据试卷类型跳转到考试页面
     */
    private fun openAnswerPageWithMockType(restart: Boolean) {
        // Non-HSKK papers go straight to openAnswerPage with the flag unchanged.
        if (mockType == MockTypes.HSKK) {
            openHskkAnswerPage(restart)
        } else {
            openAnswerPage(restart)
        }
    }

    /**
     * 打开口试答题页面
     */
    private fun openHskkAnswerPage(restart: Boolean) {
        // Restarting HSKK hands off to the host's HSKK prepare step. Continuing opens the answer
        // page with restart false.
        if (restart) {
            showPrepareHskkFragment()
        } else {
            openAnswerPage(false)
        }
    }

    /**
     * 跳转到答题页面
     */
    private fun openAnswerPage(restart: Boolean) = viewModel.prepareInfo.value?.let {
        // Disables the back callback so a later back press no longer finishes the activity. Then
        // it stops audio before the host hides this fragment.
        val action = {
            backPressedCallback?.isEnabled = false
            AudioPlayManager.end(true)
            hidePrepareFragment(restart)
        }
        // This local params shadows the lazy field. It is the view model's param copied with the
        // chosen restart flag.
        val params = viewModel.param.copy(restart = restart)
        QuestionKt.options.interceptExaminationAnswer(params, action)
    }

    private fun setupObserver() {
        viewModel.prepareInfo.observe(this@PrepareFragment, {
            it?.let {
                //需要对titleTrans进行解析
                val tran = it.titleTrans
                // A null or blank titleTrans skips JSON parsing. A blank or missing translated
                // text falls back to the plain title.
                val trans: QuestionLangEntity? = if (tran.isNullOrBlank()) {
                    null
                } else {
                    JsonParser.gson.fromJson(tran, QuestionLangEntity::class.java)
                }
                bindingView.bookTv.text = trans?.text()?.takeIf { text ->
                    text.isNotBlank()
                } ?: it.title
                // Only the first non-null value is cached and rebuilds the pager. Later values
                // update only the title.
                if (paperInfo == null) {
                    paperInfo = it
                    setNewUI()
                }
            }
        })
    }

    override fun onResume() = super.onResume().also {
        // Re-selects the remembered page on every resume, along with setting the Repeat state.
        viewModel.prepareInfoState.value = LiveDataState.Repeat
        bindingView.vpContent.currentItem = currentFragmentIndex
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Keeps currentFragmentIndex in step with swipes, so the button's index check matches the
        // visible page. Page 2 shows the start-exam label.
        override fun onPageSelected(position: Int) {
            currentFragmentIndex = position
            setViewPagerPoint(position)
            val currentFragment = fragmentList[position]
            when (position) {
                0 -> {
                    bindingView.startExamBtn.text = getString(R.string.bus_next_step)
                    if (currentFragment is FragmentOne) {
                        paperInfo?.let {
                            currentFragment.setPrepareInfo(it)
                        }
                    }
                }
                1 -> {
                    bindingView.startExamBtn.text = getString(R.string.bus_next_step)
                    if (currentFragment is FragmentTwo) {
                        paperInfo?.let {
                            currentFragment.setPrepareInfo(it)
                        }
                    }
                }
                2 -> {
                    bindingView.startExamBtn.text = getString(R.string.hsk_start_exam)
                    if (currentFragment is FragmentThree) {
                        paperInfo?.let {
                            currentFragment.setPrepareInfo(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HskActivityPrepareExamBinding {
        // attachToParent is false, so the fragment framework adds the view itself.
        return HskActivityPrepareExamBinding.inflate(inflater, container, false)
    }

    companion object
}
