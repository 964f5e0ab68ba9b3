package com.iflytek.clst.component_ko.main.level

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoActivityLevelTestBinding
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.ksf.component.LanguageKt
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.BaseWebViewActivity
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.entity.LevelApiUserInfo
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.extensions.sp2pxInt
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.radar.IRadarData
import com.iflytek.library_business.widget.radar.RadarData

class KoLevelTestActivity : BaseActivity() {

    internal val mBinding by lazy { KoActivityLevelTestBinding.inflate(layoutInflater) }
    private val mResourceManager by lazy { ResourceDownloader() }
    private val mViewModel by viewModels<KoViewModel>()

    /**
     * startActivity below sets no extra, so this is null on that path and back uses the default.
     */
    private val fromPageName by lazy { intent.getStringExtra("KEY_FROM_PAGE") }

    /**
     * Returning false opts this page out of whatever screen-on handling BaseActivity applies when
     * this hook returns true.
     */
    override fun keepScreenOn(): Boolean {
        return false
    }

    companion object {
        private const val URL_LEVEL_INTRO = "mobile-web/level/testing-intro.html?lang="
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, KoLevelTestActivity::class.java))
        }
    }

    /**
     * The base top bar is turned off because initView hands the layout's own topBarRoot to
     * ImmersionBar as the title bar.
     */
    override fun showTopBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
            .titleBar(mBinding.topBarRoot)
            .navigationBarColor(R.color.common_white)
            .statusBarDarkFont(true)
            .init()
        // The loading state stays up until the first userLevelInfo result arrives, because the
        // observer calls showContent on both success and failure.
        showLoading()

        initTextView()

        initClickEvent()
    }

    override fun initData() {
        super.initData()
        initObserver()
    }

    private fun initTextView() {
        TextLinkHelper(com.iflytek.ksf.component.getString(R.string.ko_level_test_intro_str_1)).apply {
            addColor(com.iflytek.ksf.component.getString(R.string.level_top_bar_title), R.color.ko_text_black_main, true)
        }.toTextView(mBinding.introStrTv1)

        TextLinkHelper(com.iflytek.ksf.component.getString(R.string.ko_level_test_intro_str_2)).apply {
            addColor(com.iflytek.ksf.component.getString(R.string.ko_level_test_intro_bold_str_2), R.color.ko_text_black_main, true)
        }.toTextView(mBinding.introStrTv2)

        TextLinkHelper(com.iflytek.ksf.component.getString(R.string.ko_level_test_intro_str_3))
    }

    /**
     * The start-test and go-to-test buttons both lead to fetchTestPaperInfo, so either one starts
     * the same path: levelTestData, then startDownloadResource, then the answer page.
     */
    private fun initClickEvent() {
        //未开始测试前
        mBinding.startTestTv.onClick { mViewModel.fetchTestPaperInfo() }
        mBinding.notTestingNowTv.onClick { mViewModel.setLevelTestDefaultLevel() }
        mBinding.levelIntroTv.onClick {
            // The language enum's name is appended after the ?lang= parameter, so the intro page
            // follows the app's current language.
            val url = AppConfigManager.config.s3ResPrefixUrl + URL_LEVEL_INTRO + LanguageKt.getLanguage().name
            BaseWebViewActivity.startWebViewAct(
                this,
                com.iflytek.ksf.component.getString(R.string.level_about_level_intro),
                url
            )
        }
        //已测试过
        mBinding.goToTestTv.onClick { mViewModel.fetchTestPaperInfo() }
        // With a level, "go to study" closes this page: the home that opened it is under it.
        mBinding.goToStudyTv.onClick {
            mViewModel.userLevelInfo.value?.success { finish() }
        }
    }


    private fun initObserver() {
        // onResume triggers this observer, so it fires on every return to the page, including
        // after a finished level test.
        mViewModel.userLevelInfo.observe(this) { data ->
            data.success {
                showContent(mBinding.root)
                updateLevelInfoUI(it)
            }
            data.fail {
                showContent(mBinding.root)
            }
        }

        mViewModel.levelTestData.observe(this) { data ->
            data.success {
                startDownloadResource(it)
            }
            data.fail { }
        }

        mViewModel.levelDefaultResult.observe(this) { data ->
            data.success { }
            data.fail { }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateLevelInfoUI(data: LevelApiUserInfo) {
        // A level below 1 shows the welcome block and hides the level block. For example, level 0
        // shows only the welcome, while level 3 shows the level block with "HSK3".
        val showLevel = data.level < 1
        //未测试过的欢迎信息
        mBinding.levelWelcomeRoot.visibility = if (showLevel) View.VISIBLE else View.GONE
        mBinding.levelInfoRoot.visibility = if (showLevel) View.GONE else View.VISIBLE
        // The ability score block is disabled, so it is shown but does not take taps.
        mBinding.abilityScoreRoot.root.isEnabled = false
        val level = "HSK${data.level}"
        mBinding.levelNumberTv.text = level
        //更新雷达图
        setRadarData(data)
        setAbilityData(data)
    }

    override fun onResume() {
        super.onResume()
        // Fetching in onResume rather than initData means the level and scores are reloaded after
        // the user comes back from the test.
        mViewModel.fetchUserLevelInfo()
    }

    //更新能力分数据
    @SuppressLint("SetTextI18n")
    private fun setAbilityData(data: LevelApiUserInfo) {
        mBinding.abilityScoreRoot.apply {
            // toInt truncates rather than rounds, so 87.9 is shown as "87". The text shows the raw
            // score, not the clamped value the radar uses.
            abilityListenScoreTv.text = data.abilityAssess.listen.toInt().toString()
            abilitySpeakScoreTv.text = data.abilityAssess.speak.toInt().toString()
            abilityReadScoreTv.text = data.abilityAssess.read.toInt().toString()
            abilityWriteScoreTv.text = data.abilityAssess.write.toInt().toString()
            abilityTransScoreTv.text = data.abilityAssess.translate.toInt().toString()
            // For example, level 2 hides write, translate and the divider. Level 3 shows write and
            // the divider but not translate. Level 4 and above shows all of them.
            val showWrite = data.level > 2
            dividerLine.visibility = if (showWrite) View.VISIBLE else View.GONE
            abilityWriteTv.visibility = if (showWrite) View.VISIBLE else View.GONE
            abilityWriteScoreTv.visibility = if (showWrite) View.VISIBLE else View.GONE
            // Runs after the write check and keeps dividerLine visible whenever write is shown.
            dividerLine.visibility = if (showWrite || data.level >= 4) View.VISIBLE else View.GONE
            abilityTransTv.visibility = if (data.level >= 4) View.VISIBLE else View.GONE
            abilityTransScoreTv.visibility = if (data.level >= 4) View.VISIBLE else View.GONE
        }
    }

    //设置雷达图数据
    private fun setRadarData(data: LevelApiUserInfo) {
        mBinding.apply {
            // This label order must match the value order below, since the chart pairs each label
            // with the value at the same position.
            val types = arrayOf(
                com.iflytek.ksf.component.getString(R.string.ko_mine_level_ability_listen),
                com.iflytek.ksf.component.getString(R.string.ko_mine_level_ability_speak),
                com.iflytek.ksf.component.getString(R.string.ko_mine_level_ability_read),
                com.iflytek.ksf.component.getString(R.string.ko_mine_level_ability_write),
                com.iflytek.ksf.component.getString(R.string.ko_mine_level_ability_translate),
            )
            val radarData = RadarData().apply {
                // The gradient runs vertically through the chart's horizontal center. It reads
                // radarChart's width and height at the moment this runs, so the fill spans the
                // chart's size at that time.
                shader = LinearGradient(
                    (radarChart.width / 2).toFloat(),
                    0f,
                    (radarChart.width / 2).toFloat(),
                    radarChart.height.toFloat(),
                    Color.parseColor("#CC8CD2FD"),
                    Color.parseColor("#CC619BFB"),
                    Shader.TileMode.CLAMP
                )
                // Each score is raised to at least 5, so a zero or tiny score still draws a
                // visible point. For example, listen 2.0 is plotted as 5 while its text still
                // shows "2".
                value = arrayListOf(
                    data.abilityAssess.listen.coerceAtLeast(5f),
                    data.abilityAssess.speak.coerceAtLeast(5f),
                    data.abilityAssess.read.coerceAtLeast(5f),
                    data.abilityAssess.write.coerceAtLeast(5f),
                    data.abilityAssess.translate.coerceAtLeast(5f),
                )
                textSize = sp2pxInt(14f)
            }
            // Only one dataset is given to the chart, so it draws a single filled polygon.
            radarChart.setDataList(arrayListOf<IRadarData>(radarData))
            radarChart.setTypes(types)
        }
    }

    internal fun startDownloadResource(data: LevelPaperApiEntity) {
        // Files go under the "/level" directory, in a folder named by the paper id. The version is
        // passed along with the URL to the downloader.
        mResourceManager.startDownload(
            this,
            data.paperUrl,
            "/level",
            data.paperId.toString(),
            data.version
        ) {
            // Runs only after the download finishes; the paper opens as a level test.
            val uri =
                ResourceReader.getResDir("/level", data.paperId.toString()).absolutePath
            // The paper id is passed as both paperId and primaryId, and the level test logic type
            // tells the question module to run this paper as a level test.
            QuestionRouter.openAnswer(
                QuestionParams(
                    logicType = LogicTypes.LevelTest.type,
                    paperTitle = com.iflytek.ksf.component.getString(R.string.level_top_bar_title),
                    paperId = data.paperId.toString(),
                    primaryId = data.paperId.toString(),
                    dirPath = uri,
                    handleBy = true
                )
            )
        }
    }

    /**
     * With no extra, back uses the default; otherwise it only leaves the screen when the caller
     * passed "home", and for "login" or any other value the press is swallowed.
     */
    override fun onBackPressed() {
        // This early return sends a missing extra to the default back handling, so the let below
        // only runs for a non-null value.
        if (fromPageName == null) {
            super.onBackPressed()
            return
        }
        fromPageName?.let {
            when (it) {
                "login" -> { }
                "home" -> {
                    // Only the "home" branch calls onBack; "login" and any value not listed fall
                    // through and do nothing.
                    onBack()
                }
            }
        }
    }
}
