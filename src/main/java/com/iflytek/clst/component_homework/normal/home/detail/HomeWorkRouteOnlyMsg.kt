/*
 * Takes a user from a message entry to a single homework. It loads the homework's topics through
 * HwHomeViewModel. With exactly one topic it opens that topic; otherwise it hands off to the
 * homework preview page. A mock-exam topic downloads its paper and opens the answer or report
 * screen through QuestionRouter. Any other topic sets topicId on the view model, and the resource
 * then reported on downLoadEvent is downloaded through ResourceStatusCheckUtils, with this class
 * as the callback. allProcessDown calls jump, which tries QuestionRouter first and then falls back
 * to an Activity picked by topic type and resource type. Fields carry host, the topic and the
 * downloaded resource between these asynchronous steps, so routeToHomeworkFromMsg must run first.
 */
package com.iflytek.clst.component_homework.normal.home.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.iflytek.clst.component_homework.R
import com.iflytek.clst.component_homework.normal.home.CommonResInfoApiEntity
import com.iflytek.clst.component_homework.normal.home.HwHomeViewModel
import com.iflytek.clst.component_homework.normal.home.HwPreviewDetailApiEntity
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
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.constants.mappingDir
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.services.HomeworkRouteOnlyMsgService
import com.iflytek.library_business.services.IHomeworkPageJumpService
import com.iflytek.library_business.utils.BasePathUtils
import com.iflytek.library_business.utils.ResourceManager
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.universal.logger.core.Logger
import com.liulishuo.okdownload.DownloadContext
import com.therouter.TheRouter

import java.io.File

import kotlinx.coroutines.launch

/**
 * 从消息列表跳转到作业详情
 * */
class HomeWorkRouteOnlyMsg : HomeworkRouteOnlyMsgService,
    ResourceStatusCheckUtils.OnDownloadStatusCallback {

    //UI
    private var loadingDialog: CommonLoadingDialog? = null
    /**
     * Created on first use by getDownloadDialog and then reused for later downloads.
     * dismissProgressDialog only dismisses it while it is added.
     */
    var mDownloadDialog: DownloadingDialog? = null

    //Data
    private lateinit var host: AppCompatActivity

    //Data
    private var mViewModel: HwHomeViewModel? = null
    /**
     * Set by gotoHomeworkDetail before any download starts. jump reads it and does nothing while
     * it is still null.
     */
    private var topic: HwPreviewDetailApiEntity.Topic? = null

    //Data
    private var mHomeworkId = 0

    /**
     * Topic type copied by checkRes. getExtractResourceDir and the fallback Activity switch in
     * jump both branch on it.
     */
    private var mCurrentType = ""
    /**
     * Resource type copied by checkRes. It feeds mappingDir for path selection and picks the
     * Activity within a topic type in jump.
     */
    private var mResourceType = 0
    /**
     * Expired flag captured by checkRes. jump recomputes expiry from topic.is_expired instead of
     * reading this field.
     */
    private var mCurrentHwExpired = false
    /**
     * Filled from the resource delivered on downLoadEvent. jump passes it as resourceCode, as the
     * id given to getResDir, and as the code in HwCommonJumpParams.
     */
    private var mCurrentResourceCode = ""
    /**
     * Recorded in downloadStart so the dialog's cancel listener can stop every task of the running
     * download. It is null until the first download starts, so cancelling earlier only dismisses
     * the dialog.
     */
    private var mCurrentDownloadContext: DownloadContext? = null
    /**
     * Must be set before getExtractResourceDir or getExtractResourceParentDir run, because both
     * return an empty path while it lacks a code or file name.
     */
    private var mCurrentDownloadResource: CommonResInfoApiEntity.Resource? = null //当前正在下载的资源

    /**
     * Created lazily and used only for examination_emulation topics, whose paper is fetched
     * without ResourceStatusCheckUtils.
     */
    private val resourceManager by lazy { ResourceDownloader() }

    /**
     * Overrides no callbacks, so registering it in routeToHomeworkFromMsg does not react to any
     * lifecycle event.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
    }

    /**
     * 从消息列表-->作业列表-->作业答题页面
     * [host] Indicate the instance of the current host
     * [homeworkId] Indicates the ID of the work to jump
     */
    override fun routeToHomeworkFromMsg(host: AppCompatActivity, homeworkId: Int) {
        // Stored in a lateinit field that every later step reads for observers, dialogs and
        // navigation. Any path reaching those before this assignment would throw.
        this.host = host
        this.mHomeworkId = homeworkId
        Logger.d("HomeWorkRouteOnlyMsg", "homeworkId=$homeworkId")

        /*
         * 2、请求作业列表，判断是否只有一项练习作业
         *  2.1、如果有且仅有一项作业，直接跳转至作业详情
         *  2.2、如果不止一项作业，直接跳转至作业列表
         * */
        val viewModel = ViewModelProvider(
                host,
                HwInjectUtils.provideHwHomeViewModelFactory()
            ).get(HwHomeViewModel::class.java)
        // On a repeat call the instance is fetched from the provider of the current host;
        // setParams then points it at the new homework.
        mViewModel = viewModel
        // Points the view model at the new homework before observe registers its observers, so
        // results are handled by the observers set up for this call.
        mViewModel?.setParams(homeworkId, 0)

        // A failure while registering observers is only logged. The loading dialog is still shown,
        // but nothing will navigate for this call.
        runCatching {
            observe(homeworkId)
        }.onFailure { Logger.d("HomeWorkRouteOnlyMsg", "observe failed:${it.message}") }
        // Stays visible until detailListEvent or downLoadEvent hides it.
        showLoadingDlg()
        // Registration happens inside a coroutine on the host's lifecycleScope, so it runs only
        // while that scope is active.
        host.lifecycleScope.launch {
            host.lifecycle.addObserver(lifecycleObserver)
        }
    }

    /**
     * Returns the cached dialog or builds one. The cancel listener stops the current download
     * context, if a download has started, and then closes the dialog.
     */
    private fun getDownloadDialog(): DownloadingDialog {
        return mDownloadDialog
            ?: DownloadingDialog()
                .also { it.setCancelListener { mCurrentDownloadContext?.let { it1 -> ResourceStatusCheckUtils.stopAllTask(it1)};dismissProgressDialog() } }
                .also { mDownloadDialog = it }
    }

    /**
     * Removes this host's earlier observers before adding new ones. Without that, a repeat call
     * with the same host would stack observers and could navigate or download twice for one event.
     */
    private fun observe(homeworkId: Int) {
        mViewModel?.apply {
            detailList.removeObservers(host)
            detailListEvent.removeObservers(host)
            downloadInfo.removeObservers(host)
            downLoadEvent.removeObservers(host)
            detailList.observe(host) {

            }
            detailListEvent.observe(host) {

                // The loading dialog is hidden for both success and error before the result is
                // examined.
                showLoadingDlg(false)
                when (it) {
                    is KResult.Success -> {
                        val data = it.data
                        val topicCount = data.topics.size
                        // Only a count of exactly one opens the topic directly. Zero topics and
                        // two or more both go to the preview page; for example, 3 topics open the
                        // preview for mHomeworkId.
                        if (topicCount == 1) {
                            Logger.d(
                                "HomeWorkRouteOnlyMsg",
                                "gotoHomeworkDetail mHomeworkId=$mHomeworkId homeworkId=$homeworkId"
                            )
                            // mHomeworkId holds the id stored by the latest routeToHomeworkFromMsg
                            // call, which is also the homeworkId captured by this observer.
                            gotoHomeworkDetail(mHomeworkId, data.topics.first())
                        } else {
                            Logger.d(
                                "HomeWorkRouteOnlyMsg",
                                "jumpHomeworkPreviewDetail mHomeworkId=$mHomeworkId homeworkId=$homeworkId"
                            )
                            // If TheRouter finds no IHomeworkPageJumpService, the safe call skips
                            // the jump and nothing is shown.
                            TheRouter.get(IHomeworkPageJumpService::class.java)
                                ?.jumpHomeworkPreviewDetail(mHomeworkId, 0)
                        }
                    }
                    else -> {
                        (it as KResult.Error).errorMsg.toast()
                    }
                }

            }

            downloadInfo.observe(host) { }

            // Receives the resource description for the topic id set in fetchDownloadInfo, then
            // starts its download.
            downLoadEvent.observe(host) {
                showLoadingDlg(false)
                when (it) {
                    is KResult.Success -> {
                        val resource = it.data.resource
                        //下载资源成功确定当前资源标识，作为跳转重要参数的依据
                        mCurrentResourceCode = resource.resource_code

                        // Must come before the extract-dir lookup, because the fallback
                        // getExtractResourceDir reads this field.
                        mCurrentDownloadResource = resource
                        // QuestionResourceHelper decides the directory first. Only a null result
                        // falls back to the path derived from mCurrentType and mResourceType.
                        val extractDir = QuestionResourceHelper.getExtractDir(
                            resource.topic_type,
                            resource.resource_code,
                            resource.resource_type_code,
                        ) ?: getExtractResourceDir()
                        // A blank directory, such as when the resource lacks a code or file name,
                        // produces a toast and no download.
                        if (extractDir.isNotBlank()) {
                            beginDownload(extractDir, resource.resource_code, resource.resource_zip_file_url, resource.resource_version)
                        } else {
                            "未知类型的资源".toast()
                        }
                    }
                    else -> {
                        // Any result other than Success is reported as a network problem.
                        R.string.common_str_check_net.toast()
                    }
                }
            }
        }
    }

    /**
     * Keeps the topic in a field so jump can use it after the asynchronous download completes.
     */
    private fun gotoHomeworkDetail(homeworkId: Int, topic: HwPreviewDetailApiEntity.Topic) {
        this.topic = topic
        //试卷模考类的优先处理
        if (topic.topic_type == "examination_emulation") {
            // With a blank resourceUrl nothing happens. The loading dialog is already hidden, so
            // the user stays on the host screen.
            if (!topic.resourceUrl.isNullOrBlank()) {
                // Downloads the paper into "/hsk" keyed by paper_id and version. The callback
                // picks the report when is_completed is 1 and the answer screen otherwise.
                resourceManager.startDownload(host,topic.resourceUrl, "/hsk", topic.paper_id,topic.version) {
                        if (topic.is_completed == 1) {
                            // mockLevelType is built from hsk_level; for example level 4 gives
                            // "HSK4", and a null level gives just "HSK". examination_id becomes an
                            // empty string when null.
                            QuestionRouter.openReport(QuestionParams(
                                    logicType = LogicTypes.MockHomework.type,
                                    sceneType = SceneTypes.Report.type,
                                    mockLevelType = "HSK${topic.hsk_level ?: ""}",
                                    mockType = MockTypes.HSK.type,
                                    paperId = topic.paper_id,
                                    examinationId = topic.examination_id?.toString() ?: "",
                                    resourceVersion = topic.version,
                                    homeworkId = homeworkId,
                                    resourceUrl = topic.resourceUrl
                                ))
                        } else {
                            // Same parameters as the report call, except for the Answer scene
                            // type.
                            QuestionRouter.openAnswer(QuestionParams(
                                    logicType = LogicTypes.MockHomework.type,
                                    sceneType = SceneTypes.Answer.type,
                                    mockLevelType = "HSK${topic.hsk_level ?: ""}",
                                    paperId = topic.paper_id,
                                    mockType = MockTypes.HSK.type,
                                    examinationId = topic.examination_id?.toString() ?: "",
                                    resourceVersion = topic.version,
                                    homeworkId = homeworkId,
                                    resourceUrl = topic.resourceUrl
                                ))
                        }
                    }
            }
        } else {
            /*
               * 常规作业详情跳转，包含下载资源
               * */
            checkRes(topic)
        }
    }

    /**
     * Stores type, resource type and expiry first, because the downLoadEvent handler and jump read
     * them after the request returns.
     */
    private fun checkRes(topic: HwPreviewDetailApiEntity.Topic) {
        mCurrentType = topic.topic_type
        mResourceType = topic.resource_type
        mCurrentHwExpired = topic.is_expired == 1
        fetchDownloadInfo(topic)
    }

    /**
     * Shows loading and assigns topicId on the view model. The resulting downLoadEvent emission
     * hides the loading dialog and starts the download.
     */
    private fun fetchDownloadInfo(topic: HwPreviewDetailApiEntity.Topic) {
        showLoadingDlg()
        mViewModel?.topicId = topic.topic_id
    }

    /**
     * Builds the extraction directory from mResourceType and mCurrentType. It returns an empty
     * string when the current resource has no code or file name, and beginDownload then refuses to
     * start.
     */
    private fun getExtractResourceDir(): String {

        if (mCurrentDownloadResource?.resource_code == null
            || mCurrentDownloadResource?.resource_file_name == null
        ) {
            return ""
        }
        // A non-default mapping selects a module base path by topic type. "hskWord" and "skillup"
        // share the skill-up path, and unknown types use the general homework path.
        if (mappingDir(mResourceType) != "default") {
            return when (mCurrentType) {
                "book" -> HwPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(
                    mappingDir(
                        mResourceType
                    )
                )
                "pinyin" -> HwPathUtils.PY_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
                "hskWord" -> HwPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(
                    mappingDir(
                        mResourceType
                    )
                )
                "skillup" -> HwPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(
                    mappingDir(
                        mResourceType
                    )
                )
                else -> HwPathUtils.HW_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
            }
        } else {
            val resCode = mCurrentDownloadResource?.resource_code
            val fileName = mCurrentDownloadResource?.resource_file_name
            // In the default mapping, resources whose code equals their file name extract straight
            // into comm_res. Others get their own subfolder; for example code "a1" with file name
            // "b" gives comm_res/a1.
            val file = if (resCode == fileName) {
                ResourceManager.getResourceDir("comm_res")
            } else {
                ResourceManager.getResourceDir("comm_res/$resCode")
            }
            return file
        }
    }

    /**
     * Queues one or two download tasks and passes them to ResourceStatusCheckUtils. The only
     * caller here passes just the first four arguments, so only the homework package is queued.
     */
    private fun beginDownload(
        extractPath: String,
        resCode: String,
        resUrl: String,
        resVer:Int,
        needCommonPackage: Boolean = false,
        commonCode: String = "",
        commonUrl: String = "",
        commonVer:Int =0
    ) {
        //组织参数
        val zipPath = "$extractPath/$resCode.zip"
        // An empty extract path ends with a toast before any task is built. The zip path computed
        // above is then unused.
        if (extractPath == "") {
            "Unknown task type.".toast()
            return
        }
        //组织下载资源列表
        val downTask = mutableListOf<DownloadResEntity>()
        // These two values are passed as the last DownloadResEntity argument to tag homework and
        // common-package tasks.
        val resTypeHW = 2
        val resTypeCommonPackage = 1
        // When requested, the common package is queued ahead of the homework package, using
        // BasePathUtils paths keyed by commonCode.
        if (needCommonPackage)
            downTask.add(

                DownloadResEntity(commonUrl,
                    BasePathUtils().CM_COMMON_RES_ZIP_PATH(commonCode),
                    BasePathUtils().CM_COMMON_RES_BASE_PATH(),false,commonCode,commonVer,resTypeCommonPackage)
            )
        // The homework zip lands at extractPath/resCode.zip and unpacks into extractPath; for
        // example "/x" with "r1" gives "/x/r1.zip".
        downTask.add(
            DownloadResEntity(resUrl, zipPath, extractPath,false,resCode,resVer,resTypeHW)
        )
        // Passes this object as the status callback, so progress, unzip and completion events
        // arrive in the overrides below.
        ResourceStatusCheckUtils.check(host, downTask, this)
    }

    /**
     * Only closes the dialog. Navigation waits for allProcessDown.
     */
    override fun downloadFinished() {
        dismissProgressDialog()
    }

    /**
     * Fetching the dialog here creates it if needed, so progress can arrive before downloadStart
     * has shown it.
     */
    override fun downloadProgress(currentProgress: Int) {
        getDownloadDialog().setProgress(currentProgress)
    }

    override fun downloadCancel() {
        dismissProgressDialog()
    }

    override fun unZipping() {
        // Switches the dialog to its unzipping status.
        getDownloadDialog().setStatus(2)
    }

    /**
     * Reports the unzip failure and closes the dialog without navigating.
     */
    override fun unZipError() {
        R.string.bus_unzip_error.toast()
        dismissProgressDialog()
    }

    /**
     * Does nothing, so the dialog stays open until allProcessDown or an error closes it.
     */
    override fun unZipCompleted() {

    }

    /**
     * Closes the dialog and then opens the answering screen, which is the only path from a
     * finished download to navigation.
     */
    override fun allProcessDown() {
        dismissProgressDialog()
        jump()
    }

    /**
     * Closes the dialog before showing the error toast. No navigation follows.
     */
    override fun downloadError() {
        dismissProgressDialog()
        R.string.bus_download_error.toast()
    }

    /**
     * Keeps the context for the cancel listener, then shows the progress dialog on the host's
     * fragment manager.
     */
    override fun downloadStart(context: DownloadContext) {
        mCurrentDownloadContext = context
        getDownloadDialog().showDialog(host.supportFragmentManager)
    }

    /**
     * Opens the topic once its resource is ready. It first checks support, then tries
     * QuestionRouter, and finally falls back to a per-type Activity.
     */
    private fun jump() {
        topic?.let { topic ->

            val isCompleted = topic.is_completed == 1
            val isExpired = topic.is_expired == 1

            // This is the downloaded resource code, not the topic's own id. It is what getResDir
            // and QuestionParams.resourceCode receive.
            val topicId = mCurrentResourceCode

            val resourceId = topic.resource_id

            // The two self-set symbols are matched by topic_type. Every other topic is classified
            // from resource_type.
            val questionSymbol = when {
                topic.topic_type == QuestionSymbol.Symbol_1000_selfSet.code -> {
                    QuestionSymbol.Symbol_1000_selfSet
                }
                topic.topic_type == QuestionSymbol.Symbol_1001_selfSetOpen.code -> {
                    QuestionSymbol.Symbol_1001_selfSetOpen
                }
                else -> {
                    QuestionSymbol.from(topic.resource_type)
                }
            }
            // Defaults to 0 when no resource is recorded, so a missing version alone never
            // triggers the unsupported dialog.
            val questionVersion = mCurrentDownloadResource?.question_version ?: 0
            // Unsupported symbols, or question versions above this threshold, get an explanatory
            // dialog instead of navigation.
            if (!questionSymbol.supportByHomework
                || questionVersion > 20220530) {
                getString(R.string.hw_not_support_msg).run {

                    // The region selects the address appended to the message. China and any
                    // unlisted region share the same address.
                    val region = AppConfigManager.getRegion()
                    val url = when {
                        region == Region.China -> {
                            "https://student.portal.example/"
                        }
                        region == Region.Foreign -> {
                            "https://global.portal.example/index.html"
                        }
                        region == Region.JpHb -> {
                            "https://global.portal.example/jp"
                        }
                        else -> {
                            "https://student.portal.example/"
                        }
                    }
                    this + url
                }.let {
                    // The dialog can be dismissed by back or outside touch, and its confirm button
                    // only closes it, so the user stays on the host.
                    val builder = MaterialDialog(host)
                            .message(text = it)
                            .cancelable(true) // calls setCancelable on the underlying dialog
                            .positiveButton(R.string.base_confirm){ dialog ->
                                dialog.dismiss()
                            }
                    builder.show()
                }
            } else {
                // QuestionResourceHelper decides the resource directory first. A null result falls
                // back to the path built from the current resource fields.
                var parentDir = QuestionResourceHelper.getResDir(
                    topic.topic_type,
                    topicId,
                    mCurrentDownloadResource?.resource_type_code ?: "",
                ) ?: getExtractResourceParentDir()

                // Passes the resource directory as resourceUrl and the resource file name plus
                // ".json" as the file to load.
                val questionParams = QuestionParams(
                    logicType = LogicTypes.HomeWork.type,
                    resourceCode = topicId,
                    topicId = topic.topic_id,
                    resourceId = resourceId.toString(),
                    homeworkId = mHomeworkId,
                    completed = isCompleted,
                    isHwExpired = isExpired,
                    resourceUrl = parentDir,
                    fileName = "${mCurrentDownloadResource?.resource_file_name}.json",
                    questionTypeCode = questionSymbol.code,
                )
                // When QuestionRouter handles the parameters, the let block returns and the
                // Activity switch below is skipped.
                if (QuestionRouter.openAnswer(questionParams)) {
                    return@let
                }

                // Submission is allowed only for non-expired homework.
                val commonJumpParams = HwCommonJumpParams(
                    resourceId = topic.resource_id,
                    resourceCode = mCurrentResourceCode,
                    title = topic.third_name,
                    hwId = mHomeworkId,
                    topicId = topic.topic_id,
                    isHwExpired = isExpired,
                    canSubmit = !isExpired,
                )
                // Branches on topic type, then on resource type. In each branch a completed topic
                // opens the result Activity and an open one opens the answering Activity. A
                // resource type missing from a listed branch does nothing, and an unknown topic
                // type shows a toast.
                when (mCurrentType) {
                    //拼音
                    "pinyin" -> {
                        // Only resource types 5 and 10 are handled for pinyin topics.
                        when (mResourceType) {
                            //挑战
                            5 -> if (isCompleted) PinyinChallengeResultActivity.startActivity(
                                host, commonJumpParams
                            )
                            else PinyinChallengeActivity.startActivity(host, commonJumpParams)
                            //练习
                            10 -> if (isCompleted) PinyinPracticeResultActivity.startActivity(
                                host, commonJumpParams
                            )
                            else PinyinPracticeActivity.startActivity(host, commonJumpParams)
                        }
                    }
                    "book" -> {
                        // Some codes share a screen pair: 4 and 19 both open the sentence pair,
                        // and 26 and 20 both open the choice-question pair.
                        when (mResourceType) {
                            //TZG-TBword
                            3 -> if (isCompleted) TBWordTZGResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBWordTZGActivity.startActivity(host, commonJumpParams)
                            //TZG-TBSentence
                            4, 19 -> if (isCompleted) TBSentenceResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBSentenceActivity.startActivity(host, commonJumpParams)
                            //TZG-TBpassage
                            6 -> if (isCompleted) TBPassageResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBPassageActivity.startActivity(host, commonJumpParams)
                            // Opens the copy-character pair.
                            13 -> if (isCompleted) TBCopyCharResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBCopyCharActivity.startActivity(host, commonJumpParams)
                            //TZG-TBdialogChallenge
                            14 -> if (isCompleted) TBDialogChallengeResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBDialogChallengeActivity.startActivity(host, commonJumpParams)
                            // Opens the reading-comprehension pair.
                            15 -> if (isCompleted) TBReadingComprehensionResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBReadingComprehensionActivity.startActivity(
                                host,
                                commonJumpParams
                            )
                            // Opens the sentence-sequencing pair.
                            16 -> if (isCompleted) TBSequencingSentencesResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBSequencingSentencesActivity.startActivity(
                                host,
                                commonJumpParams
                            )
                            // Opens the choice-question pair.
                            17 -> if (isCompleted) TBChoiceQuestionResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBChoiceQuestionActivity.startActivity(host, commonJumpParams)
                            //YX-TBSequenceWord
                            22 -> if (isCompleted) TBYXSequenceWordResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBYXSequenceWordActivity.startActivity(host, commonJumpParams)
                            // Opens the choice-sentence set pair.
                            24 -> if (isCompleted) TBChoiceSentencesSetsResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBChoiceSentencesSetsActivity.startActivity(
                                host,
                                commonJumpParams
                            )
                            //YX-TBSequenceSentence
                            25 -> if (isCompleted) TBYXSequenceSentenceResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBYXSequenceSentenceActivity.startActivity(
                                host,
                                commonJumpParams
                            )
                            // Both codes open the same choice-question pair.
                            26, 20 -> if (isCompleted) TBYXChoiceQuestionResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBYXChoiceQuestionActivity.startActivity(host, commonJumpParams)
                            // Opens the matching-line pair.
                            37 -> if (isCompleted) TBMatchingLineResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else TBMatchingLineActivity.startActivity(host, commonJumpParams)
                            //识字-识字学词
                            55 -> if (isCompleted) LiteracyPracticeResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else LiteracyPracticeActivity.startActivity(host, commonJumpParams)

                            //字词练习
                            70 ->if (isCompleted) RscPracticeResultActivity.startActivity(
                                host,
                                commonJumpParams
                            ) else RscPracticeActivity.startActivity(host, commonJumpParams)
                        }
                    }
                    //自主安排
                    "selfSet" ->
                        if (isCompleted) SelfSetSentenceResultActivity.startActivity(
                            host,
                            commonJumpParams
                        ) else SelfSetSentenceActivity.startActivity(host, commonJumpParams)

                    //HSK学练
                    "hskWord" ->
                        if (isCompleted) HwWordStudyResultActivity.startActivity(
                            host,
                            commonJumpParams
                        ) else HwWordStudyActivity.startActivity(host, commonJumpParams)

                    //HSK攀登
                    "skillup" -> when (mResourceType) {
                        //词语-闯关
                        9 -> if (isCompleted) HwSuWordResultActivity.startActivity(
                            host,
                            commonJumpParams
                        ) else HwSuWordActivity.startActivity(host, commonJumpParams)
                        //阅读-闯关
                        6 -> if (isCompleted) HwSuPassageResultActivity.startActivity(
                            host,
                            commonJumpParams
                        ) else HwSuPassageActivity.startActivity(host, commonJumpParams)
                        //对话-闯关
                        14 -> if (isCompleted) SuDialogChallengeResultActivity.startActivity(
                            host,
                            commonJumpParams
                        ) else SuDialogChallengeActivity.startActivity(host, commonJumpParams)
                        //句子/语法-闯关
                        4 -> if (isCompleted) HwSuSentenceResultActivity.startActivity(
                            host,
                            commonJumpParams
                        ) else HwSuSentenceActivity.startActivity(host, commonJumpParams)
                    }
                    else -> "Unsupported homework question type ".toast()
                }
            }
        }
    }

    /**
     * Returns the directory handed to QuestionParams when QuestionResourceHelper gives none. It is
     * empty while the resource lacks a code or file name. In the default mapping with code
     * different from file name, the extract dir is already comm_res/code and is used as is.
     * Otherwise the code is appended; for example a non-default base path B and code "a1" give
     * B/a1.
     */
    private fun getExtractResourceParentDir(): String {
        val extractResourceDir = getExtractResourceDir()
        return if (!(mCurrentDownloadResource?.resource_code == null
                    || mCurrentDownloadResource?.resource_file_name == null)
        ) {
            if (mappingDir(mResourceType) == "default" && mCurrentDownloadResource?.resource_code != mCurrentDownloadResource?.resource_file_name) {
                extractResourceDir
            } else {
                val dir = File(
                    extractResourceDir,
                    mCurrentDownloadResource?.resource_code.orEmpty()
                )
                dir.absolutePath
            }
        } else {
            ""
        }
    }

    /**
     * Dismisses only while the fragment is added, so repeated calls from cancel, error and
     * completion paths do nothing after the first.
     */
    fun dismissProgressDialog() {
        mDownloadDialog?.let {
            if (it.isAdded) {
                it.dismiss()
            }
        }
    }

    /**
     * Shows only when not already added and hides only when added, so repeated calls are
     * idempotent. With no loadingDialog instance it does nothing.
     */
    private fun showLoadingDlg(show: Boolean = true) {
        loadingDialog?.let {
            if (show) {
                if (!it.isAdded) {
                    it.show(host.supportFragmentManager)
                }
            } else {
                if (it.isAdded) {
                    it.hideDialog()
                }
            }
        }
    }
}
