/*
 * Shows the content of one textbook section as a row of tabs: it reads the title, section id and
 * next flag from the launching intent, asks the activity-scoped view model for that section, and
 * builds the tabs from the result. The video tab comes first when present, then the e-book tab,
 * then one list tab per content category, so tab positions shift with what the section contains.
 * The page-selection and practice-jump code work out positions from the hasVideo and hasEbook
 * flags. Orientation changes, refreshes and practice jumps arrive as LiveEventBus messages. A
 * refresh sets a flag so that the next content result is skipped and the tabs are not rebuilt.
 */
package com.iflytek.clst.component_textbook.normal.home.contentlist

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.afollestad.materialdialogs.utils.MDUtil
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem
import com.iflytek.clst.component_textbook.normal.common.TbCommonViewModel
import com.iflytek.clst.component_textbook.normal.utils.TbInjectUtils
import com.iflytek.clst.question.BookAiVideo
import com.iflytek.clst.question.Ebook
import com.iflytek.library_business.commontab.CommonTabActivity
import androidx.fragment.app.Fragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.utils.LogFactory
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlin.Triple

/*
 * <p>类描述: 热点类型的tab列表页；包含 电子书+讲解视频+题目列表</p >
 */
class TextbookContentListActivity : CommonTabActivity() {

    private var viewPager: ViewPager2? = null
    private val mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * Tab that is reselected when handleResult rebuilds the tabs; onStop updates it with the
     * pager's current item.
     */
    private var cachedIndex: Int = 0
    /**
     * Set to true once handleResult adds an e-book tab; onCurrentPageSelected uses this flag and
     * hasVideo to work out where the e-book page sits.
     */
    private var hasEbook = false // 是否包含电子书
    private var hasVideo = false // 是否包含视频
    private var landscape: Boolean = false

    private lateinit var mViewModel: TbCommonViewModel

    private var mTitle: String = ""
    private var mSectionId: Int = 0
    private var hasNext: Boolean = false
    /**
     * Missing extras fall back to an empty title, section 0 and no next section. The view model is
     * created before receiveRefreshMsg because the practice observer reads its contentResult.
     */
    override fun initParams() {
        mTitle = intent.getStringExtra(TITLE) ?: ""
        mSectionId = intent.getIntExtra(SECTION_ID, 0)
        hasNext = intent.getBooleanExtra(HAS_NEXT, false)
        val factory = TbInjectUtils.provideCommonViewModelFactory()
        mViewModel = ViewModelProvider(this, factory)[TbCommonViewModel::class.java]

        receiveRefreshMsg()
    }

    override fun initView() {
        super.initView()

        ImmersionBar.with(this).transparentNavigationBar().fitsSystemWindows(true).init()
        // top bar
        setReturnClickEvent {
            // The return button routes to the main screen rather than simply finishing this
            // activity.
            KRouter.goMain()
        }
        setTopBarTitle(mTitle)

        // Portrait shows the tab strip again, re-enables swiping and leaves full screen; landscape
        // hides the tabs, locks swiping and goes full screen. Any other value only sets
        // requestedOrientation.
        LiveEventBus.get("msg_key_orientation_change", Int::class.java).observe(this) {
            requestedOrientation = it
            if (it == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBinding.tabLt.visibility = View.VISIBLE
                mBinding.viewpager2.isUserInputEnabled = true
                landscape = false
                reverseFullScreen()
            } else if (it == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBinding.tabLt.visibility = View.GONE
                mBinding.viewpager2.isUserInputEnabled = false
                fullScreen(false)
                landscape = true
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //先捕获后退拦截事件
        LogFactory.i(TAG, event.toString())
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                // Back in landscape is consumed and turned into a portrait message, so the
                // orientation observer restores the tabs instead of the screen closing.
                if (MDUtil.run { this@TextbookContentListActivity.isLandscape() }) {
                    LiveEventBus.get("msg_key_orientation_change", Int::class.java).post(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The observer is attached before the section id is set below, so the result for that id
     * reaches it.
     */
    override fun initData() {
        mViewModel.contentResult.observe(this) {
            // After refresh() the next emission is swallowed, so the tabs and the current list
            // fragment are kept; that fragment handles the refresh itself.
            if (mIsRefresh) {
                mIsRefresh = false
                return@observe
            }

            when (it) {
                is KResult.Success -> {
                    handleResult(it.data)
                }
                is KResult.Error -> {
                    LogFactory.i(TAG, "error:$it")
                    showError()
                }
                else -> {}
            }
        }

        mViewModel.sectionId.value = mSectionId
    }

    /**
     * Titles and fragments are filled in step so title i labels fragment i. Example: a video, an
     * e-book and 3 categories give 5 tabs: 0 video, 1 e-book, and 2 to 4 list fragments built with
     * indexes 0 to 2. Each list fragment gets its index within the category list, not its pager
     * position.
     */
    private fun handleResult(ret: Triple<Ebook?, BookAiVideo?, List<TextbookContentApiEntityItem>>) {
        mFragments.clear()
        val titles: MutableList<String> = ArrayList()

        // video
        if (!ret.second?.video_url.isNullOrBlank()) {
            ret.second?.let {
                hasVideo = true
                // video
                val title = getString(R.string.tb_video_tab)
                titles.add(title)
                mFragments.add(TbVideoPlayFragment.newInstance(it))
            }
        }

        // ebook
        if (!ret.first?.items.isNullOrEmpty()) {
            ret.first?.let {
                hasEbook = true
                val title = resources.getString(R.string.tb_e_book)
                titles.add(title)
                mFragments.add(EbookFragment.newInstance(it, mSectionId.toString(), hasNext))
            }
        }

        // topic page
        ret.third.forEachIndexed { index, item ->
            titles.add(item.category_name)
            mFragments.add(TextbookContentListFragment.newInstance(index))
        }

        // setTabList returns the pager, which is kept for swipe control and jumps, and reopens the
        // tab stored in cachedIndex.
        viewPager = setTabList(titles, mFragments, cachedIndex)
    }

    override fun onCurrentPageSelected(position: Int) {
        // 有电子书时在第0页禁用掉viewpager翻页功能(电子书用到手势导致滑动翻页很生硬)
        viewPager?.isUserInputEnabled = !(hasEbook && position == 0)

        // The e-book sits at position 1 when there is a video and at 0 when there is not.
        // Selecting any other page stops its audio: with both present, selecting 0 or 2 posts the
        // stop.
        if (hasEbook && (hasVideo && position != 1 || !hasVideo && position != 0)) {
            // 停止电子书的音频
            LiveEventBus.get(":EbookFragment_stop_play", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        }
        // When a video exists it is always at position 0, so leaving that page pauses playback.
        if (hasVideo && position != 0) {
            LiveEventBus.get(":EbookFragment_pause_vod", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        }
    }

    /**
     * Set only by refresh() and cleared by the first contentResult emission after it.
     */
    private var mIsRefresh: Boolean = false
    private fun receiveRefreshMsg() {
        LiveEventBus.get("tb_msg_key_fresh_content_list", NoneParamsMsgEvent::class.java).observe(this) {
            refresh()
        }

        // The mode comes from the first category of the last successful result. It is empty when
        // there is no success or no category, and then nothing happens.
        LiveEventBus.get("tv_video_practice", NoneParamsMsgEvent::class.java).observe(this) {
            // 互动模式为test时直接切到题目页
            val interactivity_mode =
                mViewModel.contentResult.value?.let {
                    if (it is KResult.Success) {
                        it.data.third.firstOrNull()
                    } else null
                }?.interactivity_mode ?: ""
            if (interactivity_mode == "test") {
                // The size checks keep setCurrentItem within range. For example, with an e-book a
                // jump to 2 needs at least 3 fragments.
                if (hasEbook && mFragments.size >= 3) {
                    viewPager?.setCurrentItem(2, true)
                }
                if (!hasEbook && mFragments.size >= 2) {
                    viewPager?.setCurrentItem(1, true)
                }
            }
        }
    }

    /**
     * Only a list tab is told to refresh, and it is given the current pager position. The section
     * id is then posted again to reload the content.
     */
    private fun refresh() {
        mIsRefresh = true
        // The cast gives null on the video or e-book tab, so those tabs are left alone.
        val fragment = mFragments[getCurrentIndex()] as? TextbookContentListFragment
        fragment?.setRefreshAction(getCurrentIndex())
        mViewModel.sectionId.value = mSectionId
    }

    override fun onStop() {
        super.onStop()
        viewPager?.apply {
            // currentItem is read in a posted runnable, so cachedIndex is updated on a later pass
            // of the UI loop, after onStop returns.
            post {
                cachedIndex = currentItem
            }
        }

        // 人机首页tab刷新
        LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java).post(
            NoneParamsMsgEvent
        )
    }

    override fun keepScreenOn(): Boolean {
        return false
    }

    override fun showTopBar(): Boolean {
        return true
    }

    companion object {
        private const val HAS_NEXT = "has_next"
        private const val SECTION_ID = "section_id"
        private const val TAG = "TextbookContentListActivity"
        private const val TITLE = "title"

        /**
         * Puts in the three extras that initParams reads back.
         */
        fun startTextbookContentListActivity(activity: Activity, title: String, sectionId: Int, hasNext: Boolean) {
            val intent = Intent(activity, TextbookContentListActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(SECTION_ID, sectionId)
            intent.putExtra(HAS_NEXT, hasNext)
            activity.startActivity(intent)
        }
    }
}
