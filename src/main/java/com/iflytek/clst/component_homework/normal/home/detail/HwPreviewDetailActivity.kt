/*
 * Shows the details of one homework assignment: header text and a list of topics. Tapping a topic
 * makes sure its resource package is downloaded and extracted, then opens an answer or result
 * screen. initParams reads the ids and builds HwHomeViewModel; initView builds a two-type list;
 * initData observes the view model's detail and download-info streams. A normal tap runs
 * itemClick, checkRes, fetchDownloadInfo, the downloadInfo observer, beginDownload, the
 * ResourceStatusCheckUtils callbacks, allProcessDown and jump in that order. Mock-exam topics skip
 * this chain and use ResourceDownloader. The chain's steps share mCurrentPos, mCurrentType,
 * mResourceType and mCurrentDownloadResource, so these must be set before the view model delivers
 * download info.
 */
package com.iflytek.clst.component_homework.normal.home.detail

import android.app.Activity
import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.component_homework.R
import com.iflytek.clst.component_homework.databinding.HwActivityPreviewDetailBinding
import com.iflytek.clst.component_homework.databinding.HwItemPreviewDetailBinding
import com.iflytek.clst.component_homework.databinding.HwItemSpecialDetailBinding
import com.iflytek.clst.component_homework.normal.home.CommonResInfoApiEntity
import com.iflytek.clst.component_homework.normal.home.HwHomeViewModel
import com.iflytek.clst.component_homework.normal.home.HwPreviewDetailApiEntity
import com.iflytek.clst.component_homework.normal.home.HwPreviewDetailOtherEntity
import com.iflytek.clst.component_homework.normal.home.HwPreviewDetailSpecialEntity
import com.iflytek.clst.component_homework.normal.subject.HwCommonJumpParams
import com.iflytek.clst.component_homework.normal.subject.pinyin.challenge.PinyinChallengeActivity
import com.iflytek.clst.component_homework.normal.subject.pinyin.challenge.PinyinChallengeResultActivity
import com.iflytek.clst.component_homework.normal.subject.pinyin.practice.PinyinPracticeActivity
import com.iflytek.clst.component_homework.normal.subject.pinyin.practice.PinyinPracticeResultActivity
import com.iflytek.clst.component_homework.normal.subject.selfset.SelfSetSentenceActivity
import com.iflytek.clst.component_homework.normal.subject.selfset.SelfSetSentenceResultActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.dialogchallenge.SuDialogChallengeActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.dialogchallenge.SuDialogChallengeResultActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.passage.HwSuPassageActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.passage.HwSuPassageResultActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.sentence.HwSuSentenceActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.sentence.HwSuSentenceResultActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.word.HwSuWordActivity
import com.iflytek.clst.component_homework.normal.subject.skillup.word.HwSuWordResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.choice.TBChoiceQuestionActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.choice.TBChoiceQuestionResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.comprehension.TBReadingComprehensionActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.comprehension.TBReadingComprehensionResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.copychar.TBCopyCharActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.copychar.TBCopyCharResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.dialogchallenge.TBDialogChallengeActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.dialogchallenge.TBDialogChallengeResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.literacy.practice.LiteracyPracticeActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.literacy.practice.LiteracyPracticeResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.matching_line.TBMatchingLineActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.matching_line.TBMatchingLineResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.passage.TBPassageActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.passage.TBPassageResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sentence.TBSentenceActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sentence.TBSentenceResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sentence.rsc.RscPracticeActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sentence.rsc.RscPracticeResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sequence.TBSequencingSentencesActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sequence.TBSequencingSentencesResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sequence.sentence.TBYXSequenceSentenceActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sequence.sentence.TBYXSequenceSentenceResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sequence.word.TBYXSequenceWordActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sequence.word.TBYXSequenceWordResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sets_of_question.choice_sentence.TBChoiceSentencesSetsActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.sets_of_question.choice_sentence.TBChoiceSentencesSetsResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.word.TBWordTZGActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.word.TBWordTZGResultActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.yx.choice_question.TBYXChoiceQuestionActivity
import com.iflytek.clst.component_homework.normal.subject.textbook.yx.choice_question.TBYXChoiceQuestionResultActivity
import com.iflytek.clst.component_homework.normal.subject.word_study.HwWordStudyActivity
import com.iflytek.clst.component_homework.normal.subject.word_study.HwWordStudyResultActivity
import com.iflytek.clst.component_homework.normal.utils.HwInjectUtils
import com.iflytek.clst.component_homework.normal.utils.HwPathUtils
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionResourceHelper
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.clst.question.SceneTypes
import com.iflytek.ksf.component.getColor as getResColor
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.constants.mappingDir
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.BasePathUtils
import com.iflytek.library_business.utils.ResourceManager
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.okdownload.DownloadContext
import com.therouter.TheRouter
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf
import java.io.File

/**
 * 预览试图
 */
class HwPreviewDetailActivity : BaseActivity(), ResourceStatusCheckUtils.OnDownloadStatusCallback {

    /**
     * Intent extra keys and a launcher that both this screen's callers and initParams rely on.
     */
    companion object {

        private const val TAG = "HwPreviewDetailActivity"

        const val HOMEWORK_ID = "homework_id"

        const val MSG_ID = "msg_id"

        /**
         * msgId defaults to 0, the same fallback initParams uses when the extra is missing, so an
         * omitted msgId and an absent one are treated alike.
         */
        fun startHwPreviewDetailActivity(activity: Activity, homeworkId: Int, msgId: Int = 0) {
            val intent = Intent(activity, HwPreviewDetailActivity::class.java)
            intent.putExtra(HOMEWORK_ID, homeworkId)
            intent.putExtra(MSG_ID, msgId)
            activity.startActivity(intent)
        }

    }

    /**
     * Created in initParams, which has to run before initData because every observer and setParams
     * call goes through it.
     */
    private lateinit var mViewModel: HwHomeViewModel
    private lateinit var mBinding: HwActivityPreviewDetailBinding

    /**
     * 作业ID
     */
    var mHomeworkId = 0

    /**
     * 消息ID
     */
    var mMsgId = 0

    /**
     * 资源类型
     */
    private var mResourceType = 0

    /**
     * Assigned in initView; dismissProgressDialog checks isInitialized before touching it.
     */
    private lateinit var mDownloadDialog: DownloadingDialog

    /**
     * 作业是否过期
     */
    private var mCurrentHwExpired = false

    /**
     * 当前下载上下文
     */
    private var mCurrentDownloadContext: DownloadContext? = null

    /**
     * Holds the topics in the same order as the rows in dataSet, so an adapter position indexes it
     * directly; itemClick, checkRes, fetchDownloadInfo and jump all read it through mCurrentPos.
     */
    private val mDataList: MutableList<HwPreviewDetailApiEntity.Topic> = mutableListOf()


    private val mLoadingDialog: CommonLoadingDialog by lazy { CommonLoadingDialog() }

    /**
     * -1 means no topic has been tapped; getOrNull then yields null, so checkRes,
     * fetchDownloadInfo and jump do nothing.
     */
    private var mCurrentPos = -1

    /**
     * topic_type of the tapped topic; it picks the base path in getExtractResourceDir and the
     * screen family in jump.
     */
    private var mCurrentType: String = ""

    /**
     * resource_code from the most recent successful download-info result; jump passes it to the
     * question screens.
     */
    private var mCurrentResourceCode: String = ""

    /**
     * Stays null until the first successful download info; while it is null, both extract-path
     * helpers return an empty string.
     */
    private var mCurrentDownloadResource: CommonResInfoApiEntity.Resource? = null

    /**
     * Used only for topics of type examination_emulation.
     */
    private val resourceManager: ResourceDownloader by lazy { ResourceDownloader() }

    /**
     * Row models drawn by the adapter; handleResult clears and refills them.
     */
    private val dataSet: KDataSet = dataSetOf()

    override fun initParams() {

        // TheRouter fills any router-injected fields before the ids are read from the intent.
        TheRouter.inject(this)

        // Falls back to 0 when the extra is absent.
        mHomeworkId = intent.getIntExtra(HOMEWORK_ID, 0)

        mMsgId = intent.getIntExtra(MSG_ID, 0)

        // The factory from HwInjectUtils supplies the view model's dependencies; the view model is
        // scoped to this activity.
        mViewModel = ViewModelProvider(this, HwInjectUtils.provideHwHomeViewModelFactory()).get(
            HwHomeViewModel::class.java
        )

    }

    override fun initView() {
        setTopBarTitle(R.string.hw_homework_details)

        mBinding = HwActivityPreviewDetailBinding.inflate(layoutInflater).apply {
            with(detailRv) {
                // With no item animator, rows redraw without change animations when dataSet is
                // resubmitted.
                itemAnimator = null
                isNestedScrollingEnabled = false
                // Puts 10dp of vertical space between rows.
                val verticalDecoration = SpaceVerticalDecoration(10f.dp2pxInt())
                addItemDecoration(verticalDecoration)
            }
        }

        mDownloadDialog = DownloadingDialog()

        // Cancelling stops the tasks of the current download context, but only once downloadStart
        // has stored one; the dialog is closed in either case.
        mDownloadDialog.setCancelListener {
            if (mCurrentDownloadContext != null)
                ResourceStatusCheckUtils.stopAllTask(mCurrentDownloadContext!!)

            dismissProgressDialog()
        }

        setupAdapter {
            // Registers HwPreviewDetailOtherEntity under its own view type, so models of that
            // class are drawn with HwItemPreviewDetailBinding.
            val otherViewType = com.telvarix.kadapter.extensions.viewTypeOf()
            classViewTypeRegistry.put(HwPreviewDetailOtherEntity::class.java, otherViewType)
            val otherSetup = KSubTypeSetup<HwPreviewDetailOtherEntity, HwItemPreviewDetailBinding>(
                HwItemPreviewDetailBinding::class.java
            )

            otherSetup.bind {
                // Uses third_name as the title and falls back to first_name when third_name is
                // empty or whitespace; for example, third_name " " shows first_name.
                binding.hwHomeworkNameTv.text = item.topicInfo.third_name.run {
                    if (isBlank()) item.topicInfo.first_name else this
                }

                binding.categoryNameTv.text = item.topicInfo.first_name

                binding.unitNameTv.text = item.topicInfo.second_name

                // The module label is hidden when fourth_name is null or blank. Its text is only
                // set when a value exists, so a recycled row keeps its old text but stays hidden.
                binding.moduleNameTv.isVisible =
                    !item.topicInfo.fourth_name.isNullOrBlank()

                if (!item.topicInfo.fourth_name.isNullOrBlank()) {
                    binding.moduleNameTv.text = item.topicInfo.fourth_name
                }

                // Only is_completed == 1 shows the green view-details action; any other value,
                // including 0, shows the orange start action.
                if (item.topicInfo.is_completed == 1) {
                    binding.actionTv.text = getResString(R.string.bus_view_details)
                    binding.actionTv.setTextColor(getResColor(R.color.bus_color_green3))
                    binding.actionTv.setBackgroundResource(R.drawable.hw_bg_finished_action)
                } else {
                    binding.actionTv.text = getResString(R.string.bus_str_start)
                    binding.actionTv.setTextColor(getResColor(R.color.bus_color_orange2))
                    binding.actionTv.setBackgroundResource(R.drawable.hw_bg_unfinished_action)
                }
            }

            otherSetup.onClick {
                // Passes the adapter position straight to itemClick; this works because dataSet
                // and mDataList share one order.
                itemClick(position)
            }

            addTypeInternal(otherSetup.build(), otherViewType)

            // Second row type: HwPreviewDetailSpecialEntity rows, built by handleResult for
            // examination topics.
            val specialViewType = com.telvarix.kadapter.extensions.viewTypeOf()
            classViewTypeRegistry.put(HwPreviewDetailSpecialEntity::class.java, specialViewType)
            val specialSetup = KSubTypeSetup<HwPreviewDetailSpecialEntity, HwItemSpecialDetailBinding>(
                HwItemSpecialDetailBinding::class.java
            )

            specialSetup.bind {
                // Picks the icon from second_name. Three fixed section names map to the listening,
                // reading and writing icons, and any other value gets the reading icon.
                val drawableId = when (item.topicInfo.second_name) {
                    "听力" -> R.drawable.ic_hsk_listening
                    "阅读" -> R.drawable.ic_hsk_reading
                    "书写" -> R.drawable.ic_hsk_writing
                    else -> R.drawable.ic_hsk_reading
                }

                binding.iconIv.setBackgroundResource(drawableId)

                binding.titleTv.text = item.topicInfo.first_name

                // Same completed/not-completed action styling as the other row type.
                if (item.topicInfo.is_completed == 1) {
                    binding.actionTv.text = getResString(R.string.bus_view_details)
                    binding.actionTv.setTextColor(getResColor(R.color.bus_color_green3))
                    binding.actionTv.setBackgroundResource(R.drawable.hw_bg_finished_action)
                } else {
                    binding.actionTv.text = getResString(R.string.bus_str_start)
                    binding.actionTv.setTextColor(getResColor(R.color.bus_color_orange2))
                    binding.actionTv.setBackgroundResource(R.drawable.hw_bg_unfinished_action)
                }
            }

            specialSetup.onClick {
                itemClick(position)
            }

            addTypeInternal(specialSetup.build(), specialViewType)

            // Binds dataSet to detailRv with a vertical LinearLayoutManager; mBinding is assigned
            // earlier in this method, so detailRv is ready here.
            attachTo(
                dataSet,
                mBinding.detailRv,
                LinearLayoutManager(this@HwPreviewDetailActivity, RecyclerView.VERTICAL, false)
            )
        }


        // The loading state stays until handleResult shows content or the empty state, or the
        // detail observer shows the error state.
        showLoading()

    }

    /**
     * Entry point for taps on either row type: records the position, then either starts the
     * mock-exam flow directly or begins the download-info chain.
     */
    fun itemClick(position: Int) {
        mCurrentPos = position

        val topicInfo = mDataList[position]

        // examination_emulation topics are handled entirely here and return before checkRes. If
        // resourceUrl is null or blank, the tap does nothing.
        if (topicInfo.topic_type == "examination_emulation") {
            if (!topicInfo.resourceUrl.isNullOrBlank()) {
                // Downloads into the "/hsk" directory, keyed by paper id and version; the trailing
                // lambda builds the question parameters and opens the screen.
                resourceManager.startDownload(
                    this@HwPreviewDetailActivity,
                    topicInfo.resourceUrl,
                    "/hsk",
                    topicInfo.paper_id,
                    topicInfo.version
                ) {
                    // mockLevelType joins "HSK" with the level: hsk_level 3 gives "HSK3", and a
                    // null level gives "HSK". A null examination_id becomes an empty string.
                    val params = QuestionParams(
                        logicType = LogicTypes.MockHomework.type,
                        sceneType = if (topicInfo.is_completed == 1) SceneTypes.Report.type else SceneTypes.Answer.type,
                        mockLevelType = "HSK" + (topicInfo.hsk_level ?: ""),
                        examinationId = topicInfo.examination_id?.toString() ?: "",
                        paperId = topicInfo.paper_id,
                        mockType = MockTypes.HSK.type,
                        homeworkId = mHomeworkId,
                        resourceUrl = topicInfo.resourceUrl,
                        resourceVersion = topicInfo.version
                    )

                    // Completed topics open the report and others open the answer screen;
                    // sceneType above follows the same rule.
                    if (topicInfo.is_completed == 1) {
                        QuestionRouter.openReport(params)
                    } else {
                        QuestionRouter.openAnswer(params)
                    }
                }
            }

            return
        }

        // All other topic types go through checkRes and the view-model download flow.
        checkRes()

    }

    override fun initData() {
        // The returned LiveData is observed with an empty body; its value is ignored, but the
        // observation keeps it active for this activity's lifecycle.
        mViewModel.updateReview(mHomeworkId).observe(this) { }

        // Success fills the header and list through handleResult; any other KResult shows the
        // error state.
        mViewModel.detailList.observe(this) {

            when (it) {
                is KResult.Success -> {
                    handleResult(it.data)
                }

                else -> {
                    showError()
                }
            }

        }

        // Requests the detail that the observer above receives; onRestart repeats this call to
        // refresh the list.
        mViewModel.setParams(mHomeworkId, mMsgId)

        // Answers the setTopicId call made in fetchDownloadInfo, and always hides the loading
        // dialog that call showed, on success and on failure.
        mViewModel.downloadInfo.observe(this) { result ->
            mLoadingDialog.hideDialog()

            when (result) {
                is KResult.Success -> {
                    val resource = result.data.resource

                    // Both fields are stored before the directory is worked out, because
                    // getExtractResourceDir reads mCurrentDownloadResource.
                    mCurrentResourceCode = resource.resource_code

                    mCurrentDownloadResource = resource

                    // QuestionResourceHelper's directory wins. When it returns null,
                    // getExtractResourceDir is used, and it gives an empty string when the
                    // resource code or file name is null.
                    val downloadDir =
                        QuestionResourceHelper.getExtractDir(
                            resource.topic_type,
                            resource.resource_code,
                            resource.resource_type_code
                        ) ?: getExtractResourceDir()

                    // A blank directory gives a toast and no download; otherwise the zip is named
                    // after resource_code and versioned by resource_version.
                    if (downloadDir.isNotBlank()) {
                        beginDownload(
                            downloadDir,
                            resource.resource_code,
                            resource.resource_zip_file_url,
                            resource.resource_version,
                        )
                    } else {
                        toast("未知类型的资源")
                    }
                }
                else -> {
                    // Any non-success result only shows the check-network toast; the tapped topic
                    // is not opened.
                    toast(R.string.common_str_check_net)
                }
            }
        }
    }

    /**
     * Fallback resource path used by jump. With the "default" mapping the result is
     * comm_res/<code> in both branches: base comm_res/A1 is returned as is when code A1 differs
     * from the file name, and comm_res plus A1 when they match. Other mappings give <type
     * base>/<code>.
     */
    private fun getExtractResourceParentDir(): String {
        val basePath = getExtractResourceDir()

        val resource = mCurrentDownloadResource ?: return ""

        val resourceCode = resource.resource_code ?: return ""

        val fileName = resource.resource_file_name ?: return ""

        return if (mappingDir(mResourceType) == "default" && resourceCode != fileName) {
            basePath
        } else File(basePath, resourceCode).absolutePath
    }

    /**
     * Directory the zip is downloaded and extracted into. The "default" mapping uses comm_res,
     * plus a subfolder named after the resource code when that code differs from the file name;
     * otherwise mCurrentType picks the base path, with hskWord sharing the skillup path and
     * unknown types using the homework path.
     */
    private fun getExtractResourceDir(): String {
        val resource = mCurrentDownloadResource ?: return ""

        val resourceCode = resource.resource_code ?: return ""

        val fileName = resource.resource_file_name ?: return ""

        return if (mappingDir(mResourceType) == "default") {
            if (resourceCode == fileName) {
                ResourceManager.getResourceDir("comm_res")
            } else {
                ResourceManager.getResourceDir("comm_res/$resourceCode")
            }
        } else when (mCurrentType) {

            "pinyin" -> {
                HwPathUtils.PY_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
            }

            "book" -> {
                HwPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
            }

            "skillup" -> {
                HwPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
            }

            "hskWord" -> {
                HwPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
            }

            else -> {
                HwPathUtils.HW_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
            }

        }
    }

    /**
     * Fills the header labels, each as a localized prefix, a full-width colon and the value, then
     * rebuilds the list. An empty topic list shows the empty state and leaves mDataList and
     * dataSet as they were.
     */
    private fun handleResult(data: HwPreviewDetailApiEntity) {

        val sendSource = getText(R.string.hw_sendsource).toString() + "：" + data.info.send_source

        val publishTime =
            getText(R.string.ko_string_publish_time).toString() + "：" + data.info.publish_at

        val closeTime =
            getText(R.string.ko_string_close_time).toString() + "：" + data.info.closing_at

        mBinding.title.text = data.info.homework_title

        mBinding.publishTimeTv.text = publishTime

        mBinding.closeTimeTv.text = closeTime

        mBinding.sendSourceTv.text = sendSource

        if (data.topics.isNotEmpty()) {
            // mDataList is replaced before dataSet is submitted so that row positions and list
            // indexes line up.
            mDataList.clear()

            mDataList.addAll(data.topics)

            showContent(mBinding.root)

            dataSet.submit {
                clear()

                data.topics.forEach { topic ->
                    if (topic.topic_type == "examination") {
                        add(HwPreviewDetailSpecialEntity(topic).asModel())
                    } else {
                        add(HwPreviewDetailOtherEntity(topic).asModel())
                    }
                }

            }

        } else {
            showEmpty()
        }

    }

    /**
     * Coming back to this screen, for example from a question screen, reloads the detail so
     * completion states refresh.
     */
    override fun onRestart() {
        super.onRestart()

        mViewModel.setParams(mHomeworkId, mMsgId)
    }

    /**
     * Posts a refresh event on the "hw_msg_key_fresh_preview_list" key each time this screen
     * stops, so observers of that key can reload their list.
     */
    override fun onStop() {
        super.onStop()

        LiveEventBus.get("hw_msg_key_fresh_preview_list", NoneParamsMsgEvent::class.java)
            .post(NoneParamsMsgEvent)
    }

    /**
     * Snapshots the tapped topic's type, resource type and expiry for the later download and jump
     * steps; an out-of-range position does nothing.
     */
    private fun checkRes() {
        mDataList.getOrNull(mCurrentPos)?.let {
            mCurrentType = it.topic_type

            mResourceType = it.resource_type

            mCurrentHwExpired = it.is_expired == 1

            fetchDownloadInfo()
        }
    }

    /**
     * Shows the loading dialog, then sets the topic id, which the downloadInfo observer in
     * initData answers.
     */
    private fun fetchDownloadInfo() {
        mLoadingDialog.showDialog(supportFragmentManager)

        mDataList.getOrNull(mCurrentPos)?.let {
            mViewModel.setTopicId(it.topic_id)
        }
    }

    /**
     * 开始下载
     */
    private fun beginDownload(
        targetDir: String,
        zipFileName: String,
        zipUrl: String,
        resourceVersion: Int,
        needDwnloadCommonFile: Boolean = false,
        commonZipFileName: String = "",
        commonZipUrl: String = "",
        commonTopicMd5: Int = 0
    ) {
        // The zip path is targetDir/zipFileName.zip; for example "/res/book" and "R01" give
        // "/res/book/R01.zip". An empty targetDir stops here with a toast.
        val path = targetDir + "/" + zipFileName + ".zip"

        if (targetDir == "") {
            toast("Unknown task type.")
            return
        }

        val downList = mutableListOf<DownloadResEntity>()

        // The common package is queued ahead of the topic's own package only when asked for. The
        // call in initData uses the defaults, so only the topic package is queued there.
        if (needDwnloadCommonFile) {
            val commonZipPath = BasePathUtils().CM_COMMON_RES_ZIP_PATH(commonZipFileName)

            val commonExtractPath = BasePathUtils().CM_COMMON_RES_BASE_PATH()

            val commonDownResEntity = DownloadResEntity(
                commonZipUrl,
                commonZipPath,
                commonExtractPath,
                false,
                commonZipFileName,
                commonTopicMd5,
                1
            )

            downList.add(commonDownResEntity)
        }

        // The topic package is extracted into targetDir, and resourceVersion fills the same
        // argument slot that commonTopicMd5 fills for the common entry.
        val downResEntity = DownloadResEntity(
            zipUrl,
            path,
            targetDir,
            false,
            zipFileName,
            resourceVersion,
            2
        )

        downList.add(downResEntity)

        // 将公共资源和私有资源加入到一个队列中
        ResourceStatusCheckUtils.check(this, downList, this)
    }

    /**
     * Left empty; the jump to the question screen waits for allProcessDown, after extraction.
     */
    override fun downloadFinished() {

    }

    /**
     * Forwards the download progress to the downloading dialog.
     */
    override fun downloadProgress(currentProgress: Int) {
        mDownloadDialog.setProgress(currentProgress)
    }

    /**
     * On a download error the dialog closes and a toast shows; jump is not called.
     */
    override fun downloadError() {
        dismissProgressDialog()
        toast(R.string.bus_download_error)
    }

    /**
     * A cancelled download only closes the dialog.
     */
    override fun downloadCancel() {
        dismissProgressDialog()
    }

    /**
     * Keeps the context so the dialog's cancel listener can stop these tasks, then shows the
     * progress dialog.
     */
    override fun downloadStart(context: DownloadContext) {
        mCurrentDownloadContext = context

        mDownloadDialog.showDialog(supportFragmentManager)
    }

    /**
     * Updates the dialog's status when extraction begins.
     */
    override fun unZipping() {
        mDownloadDialog.setStatus(2)
    }

    /**
     * Left empty; completion of the whole queue is handled in allProcessDown.
     */
    override fun unZipCompleted() {

    }

    /**
     * An extraction error shows a toast and closes the dialog without opening the topic.
     */
    override fun unZipError() {
        toast(R.string.bus_unzip_error)
        dismissProgressDialog()
    }

    /**
     * In the download flow this is the only callback that opens a question screen; the dialog is
     * closed before jump runs.
     */
    override fun allProcessDown() {
        dismissProgressDialog()

        jump()
    }

    /**
     * Opens the screen for the tapped topic. It uses the generic question router when the type is
     * supported, falls back to the screens for each homework family, and otherwise shows a
     * not-supported dialog.
     */
    private fun jump() {
        mDataList.getOrNull(mCurrentPos)?.let {
            val isCompleted = it.is_completed == 1

            val isHwExpired = it.is_expired == 1

            val resourceId = it.resource_id

            // The two self-set topic codes are matched on topic_type; every other topic takes its
            // symbol from resource_type via QuestionSymbol.from.
            val currentQuestionType: QuestionSymbol = when {
                it.topic_type == QuestionSymbol.Symbol_1000_selfSet.code -> {
                    QuestionSymbol.Symbol_1000_selfSet
                }

                it.topic_type == QuestionSymbol.Symbol_1001_selfSetOpen.code -> {
                    QuestionSymbol.Symbol_1001_selfSetOpen
                }

                else -> {
                    QuestionSymbol.from(it.resource_type)
                }
            }

            // When no download resource is stored, the version counts as 0 and so passes the
            // version limit below.
            val questionVersion = mCurrentDownloadResource?.question_version ?: 0

            // 题型是否允许在作业中应用
            val isSupportHw =
                currentQuestionType.supportByHomework && questionVersion <= 20220530

            // The generic flow needs both the type's supportByHomework flag and a question_version
            // at or below 20220530; failing either shows the portal dialog.
            if (isSupportHw) {
                // Helper path first; when it is null, getExtractResourceParentDir supplies the
                // extracted folder.
                val resPath =
                    QuestionResourceHelper.getResDir(
                        it.topic_type,
                        mCurrentResourceCode,
                        mCurrentDownloadResource?.resource_type_code ?: ""
                    )
                        ?: getExtractResourceParentDir()

                // The JSON file name is built from the stored resource_file_name plus ".json".
                val params = QuestionParams(

                    logicType = LogicTypes.HomeWork.type,

                    resourceId = resourceId.toString(),

                    resourceCode = mCurrentResourceCode,

                    resourceUrl = resPath,

                    topicId = it.topic_id,

                    homeworkId = mHomeworkId,

                    completed = isCompleted,

                    isHwExpired = isHwExpired,

                    fileName = "${mCurrentDownloadResource?.resource_file_name}.json",

                    questionTypeCode = currentQuestionType.code

                )

                // 通用答题页无法打开时，按作业类型跳转到对应页面
                if (!QuestionRouter.openAnswer(params)) {

                    // Parameters for the family screens: isCompleted is always false here,
                    // completion instead chooses between result and practice screens, and
                    // canSubmit is the inverse of expiry.
                    val jumpParams = HwCommonJumpParams(
                        resourceId = it.resource_id,
                        resourceCode = mCurrentResourceCode,
                        isCompleted = false,
                        title = it.third_name,
                        hwId = mHomeworkId,
                        topicId = it.topic_id,
                        isHwExpired = isHwExpired,
                        canSubmit = !isHwExpired
                    )

                    // Dispatches first on topic type and then on resource type. A known family
                    // with an unlisted resource type opens nothing and shows no message; only an
                    // unknown topic type gets the toast.
                    when (mCurrentType) {

                        "pinyin" -> {
                            // Only resource types 5 and 10 open pinyin screens.
                            when (mResourceType) {
                                5 -> {
                                    if (isCompleted) {
                                        PinyinChallengeResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        PinyinChallengeActivity.startActivity(this, jumpParams)
                                    }
                                }
                                10 -> {
                                    if (isCompleted) {
                                        PinyinPracticeResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        PinyinPracticeActivity.startActivity(this, jumpParams)
                                    }
                                }
                            }
                        }
                        "book" -> {
                            // Types 19 and 4 both open the TBSentence screens, and 20 and 26 share
                            // the YX choice screens.
                            when (mResourceType) {
                                19 -> {
                                    if (isCompleted) {
                                        TBSentenceResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBSentenceActivity.startActivity(this, jumpParams)
                                    }
                                }

                                70 -> {
                                    if (isCompleted) {
                                        RscPracticeResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        RscPracticeActivity.startActivity(this, jumpParams)
                                    }
                                }

                                20, 26 -> {
                                    if (isCompleted) {
                                        TBYXChoiceQuestionResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBYXChoiceQuestionActivity.startActivity(this, jumpParams)
                                    }
                                }

                                13 -> {
                                    if (isCompleted) {
                                        TBCopyCharResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBCopyCharActivity.startActivity(this, jumpParams)
                                    }
                                }

                                14 -> {
                                    if (isCompleted) {
                                        TBDialogChallengeResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBDialogChallengeActivity.startActivity(this, jumpParams)
                                    }
                                }

                                15 -> {
                                    if (isCompleted) {
                                        TBReadingComprehensionResultActivity.startActivity(
                                            this,
                                            jumpParams
                                        )
                                    } else {
                                        TBReadingComprehensionActivity.startActivity(this, jumpParams)
                                    }
                                }

                                16 -> {
                                    if (isCompleted) {
                                        TBSequencingSentencesResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBSequencingSentencesActivity.startActivity(this, jumpParams)
                                    }
                                }

                                17 -> {
                                    if (isCompleted) {
                                        TBChoiceQuestionResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBChoiceQuestionActivity.startActivity(this, jumpParams)
                                    }
                                }

                                24 -> {
                                    if (isCompleted) {
                                        TBChoiceSentencesSetsResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBChoiceSentencesSetsActivity.startActivity(this, jumpParams)
                                    }
                                }

                                25 -> {
                                    if (isCompleted) {
                                        TBYXSequenceSentenceResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBYXSequenceSentenceActivity.startActivity(this, jumpParams)
                                    }
                                }

                                6 -> {
                                    if (isCompleted) {
                                        TBPassageResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBPassageActivity.startActivity(this, jumpParams)
                                    }
                                }

                                22 -> {
                                    if (isCompleted) {
                                        TBYXSequenceWordResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBYXSequenceWordActivity.startActivity(this, jumpParams)
                                    }
                                }

                                37 -> {
                                    if (isCompleted) {
                                        TBMatchingLineResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBMatchingLineActivity.startActivity(this, jumpParams)
                                    }
                                }

                                55 -> {
                                    if (isCompleted) {
                                        LiteracyPracticeResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        LiteracyPracticeActivity.startActivity(this, jumpParams)
                                    }
                                }

                                3 -> {
                                    if (isCompleted) {
                                        TBWordTZGResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBWordTZGActivity.startActivity(this, jumpParams)
                                    }
                                }

                                4 -> {
                                    if (isCompleted) {
                                        TBSentenceResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        TBSentenceActivity.startActivity(this, jumpParams)
                                    }
                                }
                            }
                        }
                        "selfSet" -> {
                            // Self-set topics do not check the resource type.
                            if (isCompleted) {
                                SelfSetSentenceResultActivity.startActivity(this, jumpParams)
                            } else {
                                SelfSetSentenceActivity.startActivity(this, jumpParams)
                            }
                        }
                        "skillup" -> {
                            // Skill-up handles only resource types 4, 6, 9 and 14.
                            when (mResourceType) {
                                4 -> {
                                    if (isCompleted) {
                                        HwSuSentenceResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        HwSuSentenceActivity.startActivity(this, jumpParams)
                                    }
                                }

                                6 -> {
                                    if (isCompleted) {
                                        HwSuPassageResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        HwSuPassageActivity.startActivity(this, jumpParams)
                                    }
                                }

                                9 -> {
                                    if (isCompleted) {
                                        HwSuWordResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        HwSuWordActivity.startActivity(this, jumpParams)
                                    }
                                }

                                14 -> {
                                    if (isCompleted) {
                                        SuDialogChallengeResultActivity.startActivity(this, jumpParams)
                                    } else {
                                        SuDialogChallengeActivity.startActivity(this, jumpParams)
                                    }
                                }
                            }
                        }
                        // HSK 词汇
                        "hskWord" -> {
                            // HSK vocabulary topics go to the word-study screens whatever their
                            // resource type.
                            if (isCompleted) {
                                HwWordStudyResultActivity.startActivity(this, jumpParams)
                            } else {
                                HwWordStudyActivity.startActivity(this, jumpParams)
                            }
                        }
                        else -> {
                            // Reached for topic types not listed above.
                            toast("Unsupported homework question type ")
                        }
                    }
                }

            } else {

                // Picks the portal address from AppConfigManager.region; regions not listed use
                // the same address as China.
                val portalUrl = when (AppConfigManager.region) {
                    Region.China -> "https://portal.example/"
                    Region.Foreign -> "https://global-portal.example/index.html"
                    Region.JpHb -> "https://global-portal.example/jp"
                    else -> "https://portal.example/"
                }

                // The address is appended directly after the localized not-supported text.
                val message = getResString(R.string.hw_not_support_msg) + portalUrl

                // The dialog can be dismissed by the user, and the confirm button only closes it,
                // so the user stays on this page.
                val dialog = MaterialDialog(this)
                dialog.message(text = message)
                dialog.cancelable(true)
                dialog.positiveButton(R.string.base_confirm) { confirmDialog ->
                    confirmDialog.dismiss()
                }
                dialog.show()
            }

        }
    }

    /**
     * Called from cancel, error and completion paths and from onDestroy. The isInitialized check
     * covers the lateinit field, and isAdded limits dismiss to a dialog that is actually attached.
     */
    private fun dismissProgressDialog() {
        if (::mDownloadDialog.isInitialized && mDownloadDialog.isAdded)
            mDownloadDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closes any open progress dialog while the activity is destroyed.
        dismissProgressDialog()
    }

    /**
     * Keeps the top bar, whose title is set in initView.
     */
    override fun showTopBar(): Boolean {
        return true
    }

    /**
     * The screen is not kept awake on this page.
     */
    override fun keepScreenOn(): Boolean {
        return false
    }

}
