/*
 * Turns a homework id into the screen a student should open, downloading that homework's resources
 * first when needed. routeToHomework stores the host activity and asks HwHomeViewModel for the
 * homework detail. A single topic goes to gotoHomeworkDetail and several topics go to the
 * preview-detail page. Mock-exam topics are fetched through ResourceDownloader and opened with
 * QuestionRouter; other topics get resource info from downLoadEvent and are downloaded through
 * ResourceStatusCheckUtils. That utility calls this class back to drive the download dialog, and
 * its allProcessDown callback runs jump. Most end paths post FINISH_ROUTE_TEMP_ACTIVITY on the
 * bus, and the per-topic fields must all be filled before jump reads them.
 */
package com.iflytek.clst.component_homework.normal.home.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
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
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.constants.mappingDir
import com.iflytek.library_business.dialog.DialogUtils
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.services.HomeworkRouteService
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
 * Acts as the service entry point and also as the download status listener passed to
 * ResourceStatusCheckUtils.check. Its fields therefore carry one routing attempt across the
 * asynchronous view-model and download callbacks.
 */
class HomeWorkRoute : HomeworkRouteService, ResourceStatusCheckUtils.OnDownloadStatusCallback {
    /**
     * Set on every routeToHomework call. Every observer, dialog, route and bus post in this class
     * uses it, so no other method may run before routeToHomework.
     */
    lateinit var host: AppCompatActivity
    private var loadingDialog: CommonLoadingDialog? = null
    /**
     * Filled only in downloadStart. A cancel tapped before that has no task to stop.
     */
    private var mCurrentDownloadContext: DownloadContext? = null

    /**
     * Set in checkRes from the topic's is_expired flag, where 1 means expired.
     */
    private var mCurrentHwExpired = false

    /**
     * The topic's resource_type. It picks the directory mapping in getExtractResourceDir and the
     * legacy screen in jump, for example 5 for pinyin challenge.
     */
    private var mResourceType : Int = 0
    /**
     * The id passed to routeToHomework. It is reused for the preview jump and for the
     * QuestionParams and HwCommonJumpParams built in jump.
     */
    private var mHomeworkId : Int = 0

    /**
     * Created lazily in routeToHomework. The observers registered in observe read it.
     */
    private var mViewModel: HwHomeViewModel? = null
    /**
     * The single topic chosen in gotoHomeworkDetail. jump reads it after the download finishes,
     * and a null value makes jump only post the finish event.
     */
    private var topic: HwPreviewDetailApiEntity.Topic? = null

    /**
     * Used only by the mock-exam branch of gotoHomeworkDetail, so it is built on first use.
     */
    private val resourceManager: ResourceDownloader by lazy {
        ResourceDownloader()
    }

    /**
     * The topic_type copied in checkRes. It selects the base path in getExtractResourceDir and the
     * legacy screen family in jump.
     */
    private var mCurrentType = ""
    /**
     * Set from the downloaded resource info in the downLoadEvent observer. jump later uses it as
     * the resource code for both routing paths.
     */
    private var mCurrentResourceCode = ""
    /**
     * The resource from the latest downLoadEvent. getExtractResourceDir,
     * getExtractResourceParentDir and jump all read their code, file name, type code and
     * question_version from it.
     */
    private var mCurrentDownloadResource: CommonResInfoApiEntity.Resource? = null

    /**
     * Starts routing: it binds the host, prepares the view model and its observers, and hooks
     * cleanup to the host's lifecycle. The detail result itself arrives later through
     * detailListEvent.
     */
    override fun routeToHomework(host: AppCompatActivity, homeworkId: Int) {
        this.host = host
        mHomeworkId = homeworkId
        Logger.d("HomeWorkRoute", "homeworkId=$homeworkId")

        // Built only on the first call, scoped to that call's host and factory; later calls reuse
        // the same instance.
        if (mViewModel == null) {
            mViewModel = ViewModelProvider(
                host,
                HwInjectUtils.provideHwHomeViewModelFactory()
            ).get(HwHomeViewModel::class.java)
        }
        // Hands the homework id to the view model. The second argument is passed as 0 here and in
        // no other way.
        mViewModel?.setParams(homeworkId,0)
        // A failure while registering observers is only logged, so routing goes on with whatever
        // observers were attached.
        runCatching {
            observe(homeworkId)
        }.onFailure {
            Logger.d("HomeWorkRoute", "observe failed:${it.message}")
        }
        // Shows the loading dialog only when one is present and not already added. The detail
        // observer hides it again when a result arrives.
        showLoadingDlg()
        // Registration runs inside a coroutine on the host's lifecycleScope, so it only happens
        // while that scope is still active.
        host.lifecycleScope.launch {
            // 绑定宿主生命周期
            host.lifecycle.addObserver(this@HomeWorkRoute.lifecycleObserver)
        }
    }

    /**
     * On host destroy it closes the download dialog and unregisters itself, so the observer is not
     * left attached to a dead lifecycle.
     */
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // dismissProgressDialog checks isAdded first, so it is harmless when no download
            // dialog was ever shown.
            dismissProgressDialog()
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * Created on first use by getDownloadDialog and then reused for every later download of this
     * instance.
     */
    var mDownloadDialog: DownloadingDialog? = null
    /**
     * Lazily creates the download dialog and attaches its cancel listener once. Progress, status
     * and show calls from the download callbacks all go through this method.
     */
    private fun getDownloadDialog(): DownloadingDialog {
        if (mDownloadDialog == null) {
            mDownloadDialog = DownloadingDialog()
            // Cancelling stops the current download tasks if downloadStart has supplied a context,
            // closes the dialog, and posts the finish event.
            mDownloadDialog?.setCancelListener {
                mCurrentDownloadContext?.let {
                    ResourceStatusCheckUtils.stopAllTask(it)
                }
                dismissProgressDialog()
                // Posting FINISH_ROUTE_TEMP_ACTIVITY on the String bus channel is the shared way
                // every abort path in this class ends routing.
                BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
            }
        }
        return mDownloadDialog!!
    }

    /**
     * Registers the two result observers that continue routing. detailListEvent handles the
     * homework detail, and downLoadEvent handles the resource info requested later in
     * fetchDownloadInfo.
     */
    private fun observe(homeworkId: Int) {
        // Empty observers on detailList and downloadInfo only keep those LiveData observed by the
        // host. The work happens in the matching event observers.
        mViewModel?.detailList?.observe(host) { }
        // Each emission hides the loading dialog first and then branches on success or error.
        mViewModel?.detailListEvent?.observe(host) { data ->
            showLoadingDlg(false)
            if (data is KResult.Success) {
                val detail = data.data
                // Exactly one topic continues straight to that topic. Zero or more than one topic
                // opens the preview-detail page instead, with 0 as its second argument, and then
                // posts the finish event.
                if (detail.topics.size == 1) {
                    Logger.d("HomeWorkRoute", "gotoHomeworkDetail mHomeworkId=$mHomeworkId homeworkId=$homeworkId")
                    gotoHomeworkDetail(mHomeworkId, detail.topics.first())
                } else {
                    Logger.d("HomeWorkRoute", "jumpHomeworkPreviewDetail mHomeworkId=$mHomeworkId homeworkId=$homeworkId")
                    TheRouter.get(IHomeworkPageJumpService::class.java)
                        ?.jumpHomeworkPreviewDetail(mHomeworkId, 0)
                    BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
                }
            } else {
                // Any result that is not Success is treated as KResult.Error. Its message is
                // toasted and logged, and a not-found dialog posts the finish event when it is
                // confirmed.
                val error = data as KResult.Error
                error.errorMsg.toast()
                Logger.d("HomeWorkRoute", "detailListEvent failed:${error.errorMsg}")
                // The dialog is built on the application context and is not cancelable (false), so
                // its confirm button is how it ends.
                DialogUtils.showMDDialog(AppContext.context, R.string.bus_homework_not_found, R.string.base_confirm, false) {
                    BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
                }
            }
        }
        mViewModel?.downloadInfo?.observe(host) {}
        // Receives the resource info for the topic chosen in checkRes. It stores that info in
        // fields and starts the download check.
        mViewModel?.downLoadEvent?.observe(host) { data ->
            showLoadingDlg(false)
            if (data is KResult.Success) {
                val resource = data.data.resource
                // 获取下载路径
                mCurrentResourceCode = resource.resource_code
                mCurrentDownloadResource = resource

                val resUrl = resource.resource_zip_file_url
                val resCode = resource.resource_code
                val resVer = resource.resource_version
                // Prefers the directory that QuestionResourceHelper derives from topic type,
                // resource code and resource type code. Only when that is null does it fall back
                // to the path mapping in getExtractResourceDir.
                val extractPath = QuestionResourceHelper
                    .getExtractDir(
                        resource.topic_type,
                        resCode,
                        resource.resource_type_code
                    )
                    ?: getExtractResourceDir()

                // A blank path, for example from a resource with no file name, stops here with a
                // toast. In that case no finish event is posted.
                if (extractPath.isNotBlank()) {
                    beginDownload(extractPath, resCode, resUrl, resVer)
                } else {
                    "未知类型的资源".toast()
                }
            } else {
                // A failed resource-info request only shows the check-network toast.
                R.string.common_str_check_net.toast()
            }
        }
    }

    /**
     * Stores the topic for jump and then splits mock exams from every other topic type. The mock
     * branch routes by itself, while the other branch continues through the resource download
     * flow.
     */
    private fun gotoHomeworkDetail(homeworkId: Int, topic: HwPreviewDetailApiEntity.Topic) {
        this.topic = topic

        //模拟考试
        if(topic.topic_type == "examination_emulation"){
            // A mock exam with a blank resourceUrl starts no download, opens no screen and posts
            // no finish event.
            if (!topic.resourceUrl.isNullOrBlank()) {
                // Downloads the paper into the "/hsk" location with paper_id and version. The
                // block runs afterwards and picks the report when is_completed is 1, otherwise the
                // answer screen.
                resourceManager.startDownload(host, topic.resourceUrl, "/hsk", topic.paper_id, topic.version){
                    // mockLevelType is "HSK" followed by hsk_level, so level 4 gives "HSK4" and a
                    // null level gives "HSK". A null examination_id becomes an empty string.
                    if (topic.is_completed == 1){
                        QuestionRouter.openReport(
                            QuestionParams(
                                logicType = LogicTypes.MockHomework.type,
                                sceneType = SceneTypes.Report.type,
                                mockLevelType = "HSK" + (topic.hsk_level ?: ""),
                                mockType = MockTypes.HSK.type,
                                paperId = topic.paper_id,
                                examinationId = topic.examination_id?.toString() ?: "",
                                resourceVersion = topic.version,
                                resourceUrl = topic.resourceUrl,
                                homeworkId = homeworkId,
                            )
                        )
                    }else{
                        QuestionRouter.openAnswer(
                            QuestionParams(
                                logicType = LogicTypes.MockHomework.type,
                                sceneType = SceneTypes.Answer.type,
                                mockLevelType = "HSK" + (topic.hsk_level ?: ""),
                                mockType = MockTypes.HSK.type,
                                paperId = topic.paper_id,
                                examinationId = topic.examination_id?.toString() ?: "",
                                resourceVersion = topic.version,
                                resourceUrl = topic.resourceUrl,
                                homeworkId = homeworkId,
                            )
                        )
                    }
                    // Posted after either the report or the answer screen has been opened.
                    BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
                }
            }
        }else
        //其他练习
        {
            // Every topic_type except examination_emulation goes through the download path, ending
            // in allProcessDown and jump.
            checkRes(topic)
        }
    }

    /**
     * Copies the topic's type, resource type and expired flag into fields before requesting
     * download info. The downLoadEvent observer and jump read these fields later.
     */
    private fun checkRes(topic: HwPreviewDetailApiEntity.Topic) {
        mCurrentType = topic.topic_type
        mResourceType = topic.resource_type
        // 是否过期
        mCurrentHwExpired = topic.is_expired == 1
        // 获取下载路径
        fetchDownloadInfo(topic)
    }

    /**
     * Shows the loading dialog and assigns topicId on the view model. No other request is made
     * here, and the resource info is handled when downLoadEvent emits.
     */
    private fun fetchDownloadInfo(topic: HwPreviewDetailApiEntity.Topic) {
        showLoadingDlg()
        mViewModel?.topicId = topic.topic_id
    }

    /**
     * Derives the extraction directory from mCurrentDownloadResource and mResourceType. It returns
     * an empty string when there is no resource or when the resource code or file name is null.
     */
    private fun getExtractResourceDir(): String {
        val resource = mCurrentDownloadResource
        if (resource != null) {
            // An early return of an empty string makes beginDownload's caller show the
            // unknown-resource toast instead of downloading.
            val resCode = resource.resource_code ?: return ""

            val resourceFileNme = resource.resource_file_name ?: return ""

            // Under the "default" mapping, resources go into the shared comm_res tree. With code
            // "A1" and file name "A1" the result is comm_res, and with file name "x" it is
            // comm_res/A1.
            return if (mappingDir(mResourceType) == "default") {
                if (resCode == resourceFileNme) {
                    ResourceManager.getResourceDir("comm_res")
                } else {
                    ResourceManager.getResourceDir("comm_res/$resCode")
                }
            } else {
                // Any other mapping picks a module base path from the topic type, and
                // mappingDir(mResourceType) supplies the subdirectory for each branch.
                when (mCurrentType) {
                    "pinyin" -> {
                        HwPathUtils.PY_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
                    }
                    "book" -> {
                        HwPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
                    }
                    "hskWord" -> {
                        // hskWord and skillup share the skill-up base path. Unlisted types fall
                        // back to the general homework path.
                        HwPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
                    }
                    "skillup" -> {
                        HwPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
                    }
                    else -> {
                        HwPathUtils.HW_MAIN_MODULE_RES_BASE_PATH(mappingDir(mResourceType))
                    }
                }
            }
        }
        return ""
    }


    /**
     * Builds the list of zips to check or fetch and passes it to ResourceStatusCheckUtils with
     * this class as the listener. The only call here uses the defaults, so the list holds just the
     * topic resource.
     */
    private fun beginDownload(
        extractPath: String,
        resCode: String,
        resUrl: String,
        resVer: Int,
        needCommonPackage: Boolean = false,
        commonCode: String = "",
        commonUrl: String = "",
        commonVer: Int = 0
    ) {
        // The zip sits inside the extraction directory under the resource code, so "/res/book"
        // with code "B12" gives "/res/book/B12.zip".
        val resZipPath = "$extractPath/$resCode.zip"

        // An empty path toasts and returns before any check starts, so no download callback fires.
        if (extractPath == "") {
            "Unknown task type.".toast()
            return
        }
        val list = ArrayList<DownloadResEntity>()

        // When requested, the common package is added first, with its own zip and base paths from
        // BasePathUtils and 1 as its last argument.
        if (needCommonPackage) {
            val commonResZipPath = BasePathUtils().CM_COMMON_RES_ZIP_PATH(commonCode)
            val commonResResPath = BasePathUtils().CM_COMMON_RES_BASE_PATH()
            list.add(
                DownloadResEntity(
                    commonUrl,
                    commonResZipPath,
                    commonResResPath,
                    false,
                    commonCode,
                    commonVer,
                    1
                )
            )
        }

        // The topic resource is always added last, with 2 as its last argument. Its zip extracts
        // into extractPath.
        list.add(
            DownloadResEntity(
                resUrl,
                resZipPath,
                extractPath,
                false,
                resCode,
                resVer,
                2
            )
        )

        // 判断两个文件是否都存在，公有资源都存在直接去跳转
        ResourceStatusCheckUtils.check(host, list, this)
    }

    /**
     * Only closes the dialog. Moving on to the next step waits for allProcessDown.
     */
    override fun downloadFinished() {
        dismissProgressDialog()
    }

    /**
     * Progress reaches the dialog through getDownloadDialog, which creates the dialog if
     * downloadStart has not run yet.
     */
    override fun downloadProgress(currentProgress: Int) {
        getDownloadDialog().setProgress(currentProgress)
    }

    /**
     * A download error closes the dialog, toasts, and posts the finish event, so no screen opens.
     */
    override fun downloadError() {
        dismissProgressDialog()
        R.string.bus_download_error.toast()
        BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
    }

    /**
     * A cancel reported by the download check ends routing the same way as the dialog's own cancel
     * listener.
     */
    override fun downloadCancel() {
        dismissProgressDialog()
        BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
    }

    /**
     * Keeps the context so the dialog's cancel listener can stop these tasks, then shows the
     * dialog on the host's fragment manager.
     */
    override fun downloadStart(context: DownloadContext) {
        mCurrentDownloadContext = context
        getDownloadDialog().showDialog(host.supportFragmentManager)
    }

    /**
     * Switches the dialog to status 2 while the zip is extracted.
     */
    override fun unZipping() {
        getDownloadDialog().setStatus(2)
    }

    /**
     * No action here. Routing continues only in allProcessDown.
     */
    override fun unZipCompleted() {
    }

    /**
     * An extraction failure toasts, closes the dialog, and posts the finish event.
     */
    override fun unZipError() {
        R.string.bus_unzip_error.toast()
        dismissProgressDialog()
        BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
    }

    /**
     * The end of the download flow. It closes the dialog and routes to the topic's screen with the
     * resources now on disk.
     */
    override fun allProcessDown() {
        dismissProgressDialog()
        jump()
    }

    /**
     * Opens the screen for the stored topic. It tries QuestionRouter first, falls back to the
     * legacy activities by type, and shows a not-supported dialog when the question symbol or
     * version rules it out.
     */
    private fun jump() {
        val topic = this.topic
        // A null topic skips all routing and only posts the finish event below.
        if (topic != null) {
            val isComplete = topic.is_completed == 1 // 是否已完成
            val isExpired = topic.is_expired == 1 // 是否过期
            val resourceId: Int = topic.resource_id // 资源Id
            val hwTopicId = topic.topic_type
            //自定义句子类型和普通的题型不一样，需要区分
            val symbol: QuestionSymbol = when (topic.topic_type) {
                // Self-set topics are matched on topic_type against the two self-set codes. Every
                // other topic maps its numeric resource_type through QuestionSymbol.from.
                QuestionSymbol.Symbol_1000_selfSet.code -> QuestionSymbol.Symbol_1000_selfSet
                QuestionSymbol.Symbol_1001_selfSetOpen.code -> QuestionSymbol.Symbol_1001_selfSetOpen
                else -> QuestionSymbol.from(topic.resource_type)
            }
            // A missing resource or question_version counts as 0, which passes the version check
            // below.
            val questionVersion = mCurrentDownloadResource?.question_version ?: 0
            // Routing is allowed only when the symbol supports homework and the version is at most
            // 20220530. For example, 20220530 passes and 20220531 shows the not-supported dialog.
            if (symbol.supportByHomework && questionVersion <= 20220530) {
                val resType = mCurrentDownloadResource?.resource_type_code ?: ""
                // Prefers QuestionResourceHelper's directory for this topic type, code and
                // resource type code. Otherwise it uses getExtractResourceParentDir, which ends in
                // the resource code folder.
                val outerResource = QuestionResourceHelper.getResDir(hwTopicId, mCurrentResourceCode, resType)
                    ?: getExtractResourceParentDir()
                // The file name is the resource file name plus ".json", so "lesson1" gives
                // "lesson1.json". A false return from openAnswer falls through to the legacy
                // activities.
                if (!QuestionRouter.openAnswer(
                        QuestionParams(
                            logicType = LogicTypes.HomeWork.type,
                            resourceCode = mCurrentResourceCode,
                            resourceUrl = outerResource,
                            topicId = topic.topic_id,
                            homeworkId = mHomeworkId,
                            completed = isComplete,
                            questionTypeCode = symbol.code,
                            fileName = mCurrentDownloadResource?.resource_file_name + ".json",
                            isHwExpired = isExpired,
                            resourceId = resourceId.toString()
                        )
                    )
                ) {
                    //路由未找到，继续走老的逻辑
                    val params = HwCommonJumpParams(
                        resourceId = resourceId,
                        resourceCode = mCurrentResourceCode,
                        isHwExpired = isExpired,
                        title = topic.third_name,
                        hwId = mHomeworkId,
                        topicId = topic.topic_id,
                        canSubmit = !isExpired,
                    )
                    // Legacy routing keys on topic type and then on mResourceType. Each case opens
                    // the result screen when is_completed is 1 and the practice screen otherwise,
                    // and params allow submitting only while the homework is not expired.
                    when (mCurrentType) {
                        "pinyin" -> {

                            //拼音挑战
                            when (mResourceType) {
                                // Pinyin handles only resource types 5 and 10. Any other type
                                // opens nothing, although the finish event is still posted after
                                // the when.
                                5 -> {
                                    if (isComplete) {
                                        PinyinChallengeResultActivity.startActivity(host, params)
                                    } else {
                                        PinyinChallengeActivity.startActivity(host, params)
                                    }
                                }
                                10 -> {
                                    if (isComplete) {
                                        PinyinPracticeResultActivity.startActivity(host, params)
                                    } else {
                                        PinyinPracticeActivity.startActivity(host, params)
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                        "hskWord" -> {
                            if (isComplete) {
                                HwWordStudyResultActivity.startActivity(host, params)
                            } else {
                                HwWordStudyActivity.startActivity(host, params)
                            }
                        }
                        "selfSet" -> {
                            if (isComplete) {
                                SelfSetSentenceResultActivity.startActivity(host, params)
                            } else {
                                SelfSetSentenceActivity.startActivity(host, params)
                            }
                        }
                        "skillup" -> {
                            // Skill-up handles resource types 4, 6, 9 and 14. Other types open
                            // nothing.
                            when (mResourceType) {
                                // 技能提升句子练习
                                4 -> {
                                    if (isComplete) {
                                        HwSuSentenceResultActivity.startActivity(host, params)
                                    } else {
                                        HwSuSentenceActivity.startActivity(host, params)
                                    }
                                }
                                // 技能提升短文阅读
                                6 -> {
                                    if (isComplete) {
                                        HwSuPassageResultActivity.startActivity(host, params)
                                    } else {
                                        HwSuPassageActivity.startActivity(host, params)
                                    }
                                }
                                // 技能提升词语辨音
                                9 -> {
                                    if (isComplete) {
                                        HwSuWordResultActivity.startActivity(host, params)
                                    } else {
                                        HwSuWordActivity.startActivity(host, params)
                                    }
                                }
                                //技能提升-情景对话
                                14 -> {
                                    if (isComplete) {
                                        SuDialogChallengeResultActivity.startActivity(host, params)
                                    } else {
                                        SuDialogChallengeActivity.startActivity(host, params)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        "book" -> {
                            // Textbook topics map each listed resource type to its own screen
                            // pair. Types 19, 20 and 26 share the choice-question screens, and
                            // unlisted types open nothing.
                            when (mResourceType) {
                                3 -> {
                                    if (isComplete) {
                                        TBWordTZGResultActivity.startActivity(host, params)
                                    } else {
                                        TBWordTZGActivity.startActivity(host, params)
                                    }
                                }
                                4 -> {
                                    if (isComplete) {
                                        TBSentenceResultActivity.startActivity(host, params)
                                    } else {
                                        TBSentenceActivity.startActivity(host, params)
                                    }
                                }
                                // 课文朗读
                                6 -> {
                                    if (isComplete) {
                                        TBPassageResultActivity.startActivity(host, params)
                                    } else {
                                        TBPassageActivity.startActivity(host, params)
                                    }
                                }
                                13 -> {
                                    if (isComplete) {
                                        TBCopyCharResultActivity.startActivity(host, params)
                                    } else {
                                        TBCopyCharActivity.startActivity(host, params)
                                    }
                                }
                                // 情景对话
                                14 -> {
                                    if (isComplete) {
                                        TBDialogChallengeResultActivity.startActivity(host, params)
                                    } else {
                                        TBDialogChallengeActivity.startActivity(host, params)
                                    }
                                }
                                // 阅读理解
                                15 -> {
                                    if (isComplete) {
                                        TBReadingComprehensionResultActivity.startActivity(host, params)
                                    } else {
                                        TBReadingComprehensionActivity.startActivity(host, params)
                                    }
                                }
                                //课文学习-课后组句
                                16 -> {
                                    if (isComplete) {
                                        TBSequencingSentencesResultActivity.startActivity(host, params)
                                    } else {
                                        TBSequencingSentencesActivity.startActivity(host, params)
                                    }
                                }
                                //课文习题选择题
                                17 -> {
                                    if (isComplete) {
                                        TBChoiceQuestionResultActivity.startActivity(host, params)
                                    } else {
                                        TBChoiceQuestionActivity.startActivity(host, params)
                                    }
                                }
                                //课文整理排序-词
                                22 -> {
                                    if (isComplete) {
                                        TBYXSequenceWordResultActivity.startActivity(host, params)
                                    } else {
                                        TBYXSequenceWordActivity.startActivity(host, params)
                                    }
                                }
                                24 -> {
                                    if (isComplete) {
                                        TBChoiceSentencesSetsResultActivity.startActivity(host, params)
                                    } else {
                                        TBChoiceSentencesSetsActivity.startActivity(host, params)
                                    }
                                }
                                //课文整理排序-句
                                25 -> {
                                    if (isComplete) {
                                        TBYXSequenceSentenceResultActivity.startActivity(host, params)
                                    } else {
                                        TBYXSequenceSentenceActivity.startActivity(host, params)
                                    }
                                }
                                // Three resource types share the same choice-question screens.
                                20, 19, 26 -> {
                                    if (isComplete) {
                                        TBYXChoiceQuestionResultActivity.startActivity(host, params)
                                    } else {
                                        TBYXChoiceQuestionActivity.startActivity(host, params)
                                    }
                                }
                                //课文整理排序-连线
                                37 -> {
                                    if (isComplete) {
                                        TBMatchingLineResultActivity.startActivity(host, params)
                                    } else {
                                        TBMatchingLineActivity.startActivity(host, params)
                                    }
                                }
                                // 讲读课文知识点学: 识字，课文语言点之词汇
                                55 -> {
                                    if (isComplete) {
                                        LiteracyPracticeResultActivity.startActivity(host, params)
                                    } else {
                                        LiteracyPracticeActivity.startActivity(host, params)
                                    }
                                }
                                //课文句式
                                70 -> {
                                    if (isComplete) {
                                        RscPracticeResultActivity.startActivity(host, params)
                                    } else {
                                        RscPracticeActivity.startActivity(host, params)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        else -> {
                            "Unsupported homework question type ".toast()
                        }
                    }
                }
            } else {
                // The not-supported message is followed directly by a region-specific address. An
                // unknown region uses the same address as China.
                val notSupportMessage = getString(R.string.hw_not_support_msg)
                // The region comes from AppConfigManager at the moment jump runs.
                val region = AppConfigManager.region
                val url =
                    if (region == Region.China) {
                        "https://portal.example/"
                    } else if (region == Region.Foreign) {
                        "https://global.portal.example/index.html"
                    } else if (region == Region.JpHb) {
                        "https://global.portal.example/jp"
                    } else {
                        "https://portal.example/"
                    }
                // The address is appended with no separator, so the string resource supplies any
                // spacing it needs.
                val messageFinalStr = "$notSupportMessage$url"
                MaterialDialog(host).show {
                    message(text = messageFinalStr)
                    cancelable(true)
                    positiveButton(R.string.base_confirm) {
                        it.dismiss()
                    }
                    // Dismissing by the button or by cancelling both post the finish event,
                    // because the dialog is cancelable.
                    onDismiss {
                        BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
                    }
                }
                // Returns early so the finish event is not posted twice; the dismiss handler above
                // posts it instead.
                return
            }

        }
        // Posted after a route or a screen opens, and when topic is null. The not-supported
        // dialog posts it when dismissed.
        BusKt.busRoute.getOrCreate(String::class.java).post(host.lifecycleScope, "FINISH_ROUTE_TEMP_ACTIVITY")
    }

    /**
     * Closes the download dialog only if it is currently added, so repeated calls from several
     * callbacks do no harm.
     */
    fun dismissProgressDialog() {
        mDownloadDialog?.run {
            if (isAdded) dismiss()
        }
    }

    /**
     * Shows or hides the loading dialog, checking isAdded so it is neither added twice nor hidden
     * when absent. It does nothing while loadingDialog is null.
     */
    private fun showLoadingDlg(show: Boolean = true) {
        loadingDialog?.let {
            if (show) {
                if (!it.isAdded) {
                    it.show(host.supportFragmentManager)
                }
            } else {
                if (it.isAdded) it.hideDialog()
            }
        }
    }

    /**
     * Builds on getExtractResourceDir to return the folder named by the resource code. It returns
     * an empty string under the same null conditions.
     */
    private fun getExtractResourceParentDir(): String {
        val extractResourceDir = getExtractResourceDir()
        val resource = mCurrentDownloadResource
        if (resource != null) {
            val resCode = resource.resource_code ?: return ""
            val resourceFileNme = resource.resource_file_name ?: return ""
            // Under "default" mapping with a code different from the file name, the extract dir is
            // already comm_res/<code>. For example, code "A1" with file "x" returns comm_res/A1
            // unchanged.
            if (mappingDir(mResourceType) == "default" && resCode != resourceFileNme) {
                return extractResourceDir
            }
            // All other cases append the code: default with equal names turns comm_res into
            // comm_res/A1, and a module base path becomes base/A1.
            return File(extractResourceDir, resCode).absolutePath
        }
        return ""
    }
}
