/*
 * Shows the learner's "mine" page: profile, VIP banner, study counts, unread-message badge, a
 * level radar chart and a list of feature links. KoViewModel results arrive through LiveData
 * observers registered in initObserver and are drawn by the update methods. LiveEventBus nickname
 * events refresh the profile from SharedPreferenceStorage. The loading state set in
 * initFragmentView is cleared by showContent, which runs when the base-info or level-info request
 * fails or once level info has been drawn. Pressing the level-test button fetches a paper,
 * downloads its resources and then opens the answer screen.
 */
package com.iflytek.clst.component_ko.main.mine

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoFragmentMineBinding
import com.iflytek.clst.component_ko.entity.MineFunctionType
import com.iflytek.clst.component_ko.entity.PushMsgNumData
import com.iflytek.clst.component_ko.entity.StudyReportUserEntity
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.component_ko.main.mine.settings.KoMineSettingsActivity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.ksf.component.debounceClick
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.string
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.entity.LevelApiUserInfo
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.entity.VipTypes
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.sp2pxInt
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.loadImageWithUrl
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.iflytek.library_business.widget.radar.IRadarData
import com.iflytek.library_business.widget.radar.RadarData
import com.jeremyliao.liveeventbus.LiveEventBus
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 我的模块
 */
class KoMineFragment : LazyLoadFragment() {

    private val mBinding by lazy { KoFragmentMineBinding.inflate(layoutInflater) }
    /**
     * Built on first access, which needs a context and the bound messageRoot view. It is first
     * touched from the unread-message observer, so the badge appears only after the view exists.
     */
    private val mUnReadMsgBadge: Badge by lazy { initMsgBadge() }

    /**
     * Backs both the adapter and the item-click handler, so an adapter position indexes straight
     * into this list.
     */
    private val mFunctionList: MutableList<MineFunctionType> = mutableListOf()
    private val mFunctionAdapter by lazy { KoMineFunctionItemAdapter() }

    private val resourceManager: ResourceDownloader by lazy { ResourceDownloader() }

    private val mViewModel: KoViewModel by viewModels()

    companion object {
        // Arguments are an empty Bundle; the fragment takes no parameters.
        fun newInstance(): KoMineFragment {
            val args = Bundle()
            val fragment = KoMineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Order matters: the loading state is shown before the observers can replace it. initView and
     * initObserver must run before initClickEvent, which binds to the same views and adapter.
     */
    override fun initFragmentView() {
        super.initFragmentView()
        showLoading()
        initView()
        initObserver()
        initClickEvent()
        // Hides the whole level section when the student lacks the level-test module, regardless
        // of later level data.
        mBinding.levelInfoRoot.visibility = if (StudentPermissionManager.hasLeveltestModule()) View.VISIBLE else View.GONE
    }

    private fun initObserver() {
        // A successful result only fills the counts. A failure still calls showContent so the page
        // does not stay stuck in loading.
        mViewModel.baseInfo.observe(viewLifecycleOwner) {
            it.success { data -> updateBaseUI(data) }
            it.fail { showContent(mBinding.root) }
        }

        mViewModel.unReadMsgNum.observe(viewLifecycleOwner) {
            it.success { data -> updateUnReadMsgUI(data) }
            // On failure the badge is set to zero rather than left at a stale count.
            it.fail { mUnReadMsgBadge.setBadgeNumber(0) }
        }

        mViewModel.userLevelInfo.observe(viewLifecycleOwner) {
            it.success { data -> updateRadarUI(data) }
            it.fail { showContent(mBinding.root) }
        }

        mViewModel.levelTestData.observe(viewLifecycleOwner) { result ->
            result.success { data -> startDownloadResource(data) }
            // A failed paper fetch is ignored, so the screen stays as it was.
            result.fail { }
        }

        LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java).observe(this) {
            updateNickname()
        }

        // Listens on the same key as the listener above, so one nickname-update event also reloads
        // the avatar.
        LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java).observe(this) {
            updateAvatar()
        }
        // Runs once at setup from the stored AppSettings values; the banner is not redrawn here
        // when those settings change.
        setVipViewState()
    }

    private fun setVipViewState() {
        val vipTypes = VipTypes.from(AppSettings.vip_member_type)
        val userTypes = UserTypes.from(AppSettings.vip_b_c_user)
        // The banner shows only for a logged-in C-type user outside the JpHb region. Otherwise
        // vipCl is hidden and no click handler is attached.
        val showVip =
            (UserUtil.isLogin() && userTypes == UserTypes.CUser && AppConfigManager.getConfig().region != Region.JpHb)

        val vipIv = mBinding.vipIv
        val vipNameTv = mBinding.vipNameTv
        val vipDescTv = mBinding.vipDescTv
        val goVipTv = mBinding.goVipTv
        mBinding.vipCl.isVisible = showVip
        if (showVip) {
            goVipTv.onClick {
                statistics.logEvent(
                    requireContext(),
                    "event_home_drawer_vip_click",
                    mutableMapOf()
                )
                routeTo("/user_a/vip")
            }

            // Each of the three branches sets its own background, icon, texts and colours. The
            // ZsVip branch hides the upgrade button, so it sets no button style. Any other
            // VipTypes value leaves the views as they are in the layout.
            if (vipTypes == VipTypes.Not) {
                vipIv.setImageResource(R.drawable.ko_vip_bg_no)
                vipNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ko_vip_ic_no, 0, 0, 0)
                goVipTv.isVisible = true
                goVipTv.setBackgroundResource(R.drawable.ko_vip_tag_no)
                vipNameTv.text = R.string.ko_vip_title_no.getString()
                vipDescTv.text = R.string.ko_vip_banner_no.getString()
                vipNameTv.setTextColor(Color.WHITE)
                vipDescTv.setTextColor(Color.WHITE)
                goVipTv.setTextColor("#2F80FE".getColor())
            } else if (vipTypes == VipTypes.ZsVip) {
                vipIv.setImageResource(R.drawable.ko_vip_bg_zs)
                vipNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ko_vip_ic_zs, 0, 0, 0)
                goVipTv.isVisible = false
                vipNameTv.text = R.string.ko_vip_title_zs.getString()
                vipDescTv.text = R.string.ko_vip_banner_zs.getString()
                vipNameTv.setTextColor("#ECE3B1".getColor())
                vipDescTv.setTextColor("#ECE3B1".getColor())
            } else if (vipTypes == VipTypes.Vip) {
                vipIv.setImageResource(R.drawable.ko_vip_bg_normal)
                vipNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ko_vip_ic_normal, 0, 0, 0)
                goVipTv.isVisible = true
                goVipTv.setBackgroundResource(R.drawable.ko_vip_tag_normal)
                vipNameTv.text = R.string.ko_vip_title_no.getString()
                // The stored expiry time is formatted with the pattern year/month/day in the
                // device locale and passed into the banner string.
                vipDescTv.text = R.string.ko_vip_banner_normal.string(
                    SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        .format(AppSettings.vip_expire_time)
                )
                vipNameTv.setTextColor("#755E24".getColor())
                vipDescTv.setTextColor("#755E24".getColor())
                goVipTv.setTextColor("#755E24".getColor())
            }
        }
    }

    override fun initArguments() {
        super.initArguments()
        mFunctionList.clear()
        // The three entries, in this order, fix the meaning of positions 0, 1 and 2 in the click
        // handler below.
        mFunctionList.addAll(listOf(MineFunctionType.StudyReport, MineFunctionType.Ranking, MineFunctionType.Collection))
        mFunctionAdapter.setNewInstance(mFunctionList)
    }

    /**
     * Only base info is requested on first load; the other observed values are filled elsewhere.
     */
    override fun lazyInit() {
        super.lazyInit()
        mViewModel.fetchBaseInfo()
    }

    override fun refreshPage() {
        super.refreshPage()
        mViewModel.fetchBaseInfo()
    }

    private fun initView() {
        ImmersionBar.with(this).navigationBarColor(R.color.common_white).statusBarDarkFont(true)
            .init()
        // Pushes the top bar down by the status-bar height. If the layout params are not
        // ConstraintLayout params, the safe cast yields null and the margin is left alone.
        val top = BarUtils.getStatusBarHeight()
        (mBinding.topBarRoot.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, top, 0, 0)
        mBinding.functionRv.apply {
            adapter = mFunctionAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceVerticalDecoration(5f.dp2px().toInt()))
        }

        updateNickname()
        updateAvatar()

    }

    private fun initClickEvent() {
        mFunctionAdapter.setOnItemClickListener { _, view, position ->
            view.debounceClick {
                // getOrNull also drops clicks whose position falls outside the list, so no index
                // exception can occur.
                if (mFunctionList.isNotEmpty()) {
                    mFunctionList.getOrNull(position)?.apply {
                        when (this) {
                            MineFunctionType.StudyReport -> {
                                routeTo("/skill_up_a/study_report")
                            }

                            MineFunctionType.Ranking -> {
                                routeTo("/skill_up_a/ranking")
                            }

                            MineFunctionType.Collection -> {
                                routeTo("/skill_up_a/su_collection")
                            }
                        }
                    }
                }
            }
        }
        mBinding.messageRoot.onClick { routeTo("/ko_a/message") }
        mBinding.settingIv.onClick { KoMineSettingsActivity.startActivity(this.requireActivity()) }
        mBinding.levelTestTv.onClick {
            mViewModel.fetchTestPaperInfo()
        }
    }

    /**
     * 初始化消息圆点
     */
    private fun initMsgBadge(): Badge {
        // The badge is anchored to the message entry's top-end corner with zero offset. Text size
        // and padding are given in dp, as the true flags indicate.
        return QBadgeView(requireContext()).bindTarget(mBinding.messageRoot).apply {
            setBadgeTextSize(8f, true)
            setBadgePadding(3f, true)
            setGravityOffset(0f, 0f, false)
            setBadgeGravity(Gravity.END or Gravity.TOP)
            setBadgeBackgroundColor(R.color.ko_paper_unfinished.getColor())
        }
    }

    /**
     * 更新昵称
     */
    private fun updateNickname() {
        // A missing nickname shows as blank text instead of failing.
        mBinding.nickNameTv.text = SharedPreferenceStorage.userNickname.orEmpty()
    }

    /**
     * 更新头像
     */
    private fun updateAvatar() {
        loadImageWithUrl(requireContext(), SharedPreferenceStorage.userAvatarUrl.orEmpty(), mBinding.avatarIv)
    }

    /**
     * 更新未读消息UI
     */
    internal fun updateUnReadMsgUI(data: PushMsgNumData) {
        // The count comes straight from the server field.
        mUnReadMsgBadge.setBadgeNumber(data.new_msg_num)
    }

    /**
     * 更新用户基础信息
     */
    internal fun updateBaseUI(data: StudyReportUserEntity) {
        mBinding.studyDataTv1.text = data.exercise_count.toString()
        mBinding.studyDataTv2.text = data.keep_study_days.toString()
    }

    /**
     * 更新雷达图UI
     */
    internal fun updateRadarUI(data: LevelApiUserInfo) {
        // Every visibility is reset to shown first because a previous level-0 result may have
        // hidden these views. Without the reset, a later real level would stay hidden.
        mBinding.levelNameTv.text = ""
        mBinding.radarChart.isVisible = true
        mBinding.passTestTv.isVisible = true
        mBinding.abilityScoreRoot.root.isVisible = true
        // For example, level 3 gives "HSK3". That text is put into the pass sentence and coloured
        // with the theme colour.
        val levelTarget = "HSK${data.level}"
        mBinding.levelNameTv.text = levelTarget
        val levelString = String.format(R.string.ko_level_pass_text.getString(), levelTarget)
        val levelHelper = TextLinkHelper(levelString)
        levelHelper.addColor(levelTarget, R.color.common_theme, true)
        levelHelper.toTextView(mBinding.passTestTv)

        setRadarData(data)
        setAbilityData(data)
        // Level 0 overrides the setup above: the name becomes a question mark and the chart, pass
        // text and score row are hidden. The chart data is still set first, so it is ready if a
        // later update shows it again.
        if(data.level==0) {
            mBinding.levelNameTv.text = "  ?  "
            mBinding.radarChart.isGone = true
            mBinding.passTestTv.isGone = true
            mBinding.abilityScoreRoot.root.isGone = true
        }
        showContent(mBinding.root)
    }

    private fun setAbilityData(data: LevelApiUserInfo) {
        mBinding.abilityScoreRoot.apply {
            // toInt truncates, so a listening score of 78.9 is shown as 78.
            abilityListenScoreTv.text = data.abilityAssess.listen.toInt().toString()
            abilitySpeakScoreTv.text = data.abilityAssess.speak.toInt().toString()
            abilityReadScoreTv.text = data.abilityAssess.read.toInt().toString()
            abilityWriteScoreTv.text = data.abilityAssess.write.toInt().toString()
            abilityTransScoreTv.text = data.abilityAssess.translate.toInt().toString()

            // The write label and score show only for levels above 2, that is from level 3 up.
            val showWrite = data.level > 2
            dividerLine.isVisible = showWrite
            abilityWriteTv.isVisible = showWrite
            abilityWriteScoreTv.isVisible = showWrite

            // Translation appears from level 4 up. For example, level 3 shows the write column but
            // not translation. dividerLine takes the value assigned here because this assignment
            // comes last.
            dividerLine.isVisible = data.level >= 4
            abilityTransTv.isVisible = data.level >= 4
            abilityTransScoreTv.isVisible = data.level >= 4
        }
    }

    /**
     * 雷达图
     */
    private fun setRadarData(data: LevelApiUserInfo) {
        val titles = arrayOf(
            R.string.ko_mine_level_ability_listen.getString(),
            R.string.ko_mine_level_ability_speak.getString(),
            R.string.ko_mine_level_ability_read.getString(),
            R.string.ko_mine_level_ability_write.getString(),
            R.string.ko_mine_level_ability_translate.getString(),
        )
        mBinding.radarChart.apply {
            val startColor = Color.parseColor("#CC8CD2FD")
            val endColor = Color.parseColor("#CC619BFB")
            // The gradient runs vertically down the chart's centre line, from the top to the
            // bottom edge at the chart's current size.
            val linearGradient = LinearGradient(
                (this.width / 2).toFloat(), 0f,
                (this.width / 2).toFloat(), this.height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP
            )
            val radarData = RadarData()
            radarData.setShader(linearGradient)
            // Each axis is clamped to at least 5.0. A listening score of 2.0 is plotted as 5.0,
            // while the score row still shows 2.
            radarData.setValue(
                arrayListOf(
                    data.abilityAssess.listen.coerceAtLeast(5.0f),
                    data.abilityAssess.speak.coerceAtLeast(5.0f),
                    data.abilityAssess.read.coerceAtLeast(5.0f),
                    data.abilityAssess.write.coerceAtLeast(5.0f),
                    data.abilityAssess.translate.coerceAtLeast(5.0f),
                )
            )
            radarData.setTextSize(14f.sp2pxInt())
            // Exactly one data series is drawn. The titles array must keep the same five-axis
            // order as the values above: listen, speak, read, write, translate.
            setDataList(arrayListOf<IRadarData>(radarData))
            setTypes(titles)
        }
    }

    /**
     * 初始化下载
     */
    internal fun startDownloadResource(data: LevelPaperApiEntity) {
        val activity = this.activity
        // If the fragment is no longer attached to an activity, the download is skipped and
        // nothing opens.
        if (activity != null) {
            // Resources are stored under "/level" keyed by paper id and version. The completion
            // block rebuilds the directory from the same "/level" and id pair, so the two calls
            // must use matching values.
            resourceManager.startDownload(activity, data.paperUrl, "/level", data.paperId.toString(), data.version) {
                val path = ResourceReader.getResDir("/level", data.paperId.toString()).absolutePath
                QuestionRouter.openAnswer(
                    QuestionParams(
                        logicType = LogicTypes.LevelTest.type,
                        dirPath = path,
                        topTitle = R.string.level_top_bar_title.getString(),
                        paperId = data.paperId.toString(),
                        primaryId = data.paperId.toString(),
                        handleBy = true
                    )
                )
            }
        }
    }

}
