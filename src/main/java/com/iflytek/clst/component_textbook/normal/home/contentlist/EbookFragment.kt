/*
 * Shows the e-book page for one unit section in a WebView and turns taps inside that page into
 * opening the matching exercise. The page talks back through a JavaScript bridge: it reads the
 * Ebook argument as JSON, and it reports a tapped resource id. That id is looked up in the shared
 * view model's content list, downloaded and unzipped through ResourceStatusCheckUtils, and then
 * routed to a special activity, the question module or a generic activity. Download progress and
 * failures come in through the OnDownloadStatusCallback methods, which drive a DownloadingDialog.
 * Page audio is stopped by calling the page's stopPlayer function on pause or when MSG_STOP_PLAY
 * is posted.
 */
package com.iflytek.clst.component_textbook.normal.home.contentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.databinding.TbEbookZoomHintBinding
import com.iflytek.clst.component_textbook.databinding.TbFragmentEbookBinding
import com.iflytek.clst.component_textbook.normal.api.TBCommonJumpParams
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem.Item
import com.iflytek.clst.component_textbook.normal.common.TbCommonViewModel
import com.iflytek.clst.component_textbook.normal.subject.grammar.TBChooseTextWithGrammarActivity
import com.iflytek.clst.component_textbook.normal.utils.CommonUtils
import com.iflytek.clst.component_textbook.normal.utils.TbInjectUtils
import com.iflytek.clst.component_textbook.normal.utils.TbPathUtils
import com.iflytek.clst.question.Ebook
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionResourceHelper
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.constants.mappingDir
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.iflytek.library_business.download.ResourceStatusCheckUtils.OnDownloadStatusCallback
import com.iflytek.library_business.fragment.BaseFragment
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.net.KResult.Success
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.universal.logger.core.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.okdownload.DownloadContext
import java.io.File

class EbookFragment : BaseFragment(), OnDownloadStatusCallback {

    companion object {
        private const val TAG = ":EbookFragment"
        /**
         * Posting this event from anywhere stops the page's audio while this fragment's view is
         * alive, through the observer set in onViewCreated.
         */
        const val MSG_STOP_PLAY = "${TAG}_stop_play"
        const val MSG_PAUSE_VOD = "${TAG}_pause_vod"

        /**
         * The web portal's host, chosen once, when the class loads: on this machine, the system property
         * "clst.portal.url", else the API's server (which serves the e-book page).
         */
        private val BASE_URL = System.getProperty("clst.portal.url") ?: AppConfigManager.config.baseUrl
        /**
         * setupWebView fills the two %s slots in order, section id first and token second, so the
         * order of the placeholders matters.
         */
        private val EBOOK_URL = BASE_URL + "app.html#/mobileEbook?unit_section_id=%s&studentToken=%s&from=app"

        /**
         * The keys must match those read back in onCreate ("ebook", "section_id") and onCreateView
         * ("has_next").
         */
        fun newInstance(ebook: Ebook, sectionId: String, hasNext: Boolean) =
            EbookFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ebook", ebook)
                    putString("section_id", sectionId)
                    putBoolean("has_next", hasNext)
                }
            }
    }

    private lateinit var binding: TbFragmentEbookBinding
    private var ebook: Ebook? = null
    private var sectionId: String = ""
    /**
     * Together with mType and interactionMode, this describes the most recently tapped resource;
     * checkIfResDownload sets it, and allProcessDown and the parameter builders read it after the
     * download.
     */
    private var item: Item? = null
    private var mType = 0
    private var interactionMode: String? = null

    private lateinit var mDownloadDialog: DownloadingDialog
    /**
     * Kept so the dialog's cancel listener can stop the tasks that downloadStart reported; it
     * stays null until a download starts.
     */
    private var mCurrentDownloadContext: DownloadContext? = null
    /**
     * Scoped to the activity, so contentList is the list shared with the host activity rather than
     * one loaded by this fragment.
     */
    private lateinit var mViewModel: TbCommonViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ebook = it.getParcelable("ebook")
            // onCreate runs before onCreateView, so sectionId is set by the time setupWebView
            // builds the URL; a missing argument leaves it empty.
            sectionId = it.getString("section_id", "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer goes away with the view and never touches a
        // destroyed WebView.
        LiveEventBus.get(MSG_STOP_PLAY, NoneParamsMsgEvent::class.java).observe(
            viewLifecycleOwner
        ) {
            stopAudioPlay()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // binding must be assigned before setupWebView, which reads binding.webView.
        binding = TbFragmentEbookBinding.inflate(inflater, container, false)
        mViewModel =
            ViewModelProvider(requireActivity(), TbInjectUtils.provideCommonViewModelFactory()).get(
                TbCommonViewModel::class.java
            )
        setupWebView()
        // Only an explicit true shows the hint.
        if (SharedPreferenceStorage.showEbookHint == true) {
            val zoomHint = binding.root.findViewById<ViewStub>(R.id.zoom_hint)
            // The listener is registered before inflate() so it sees the inflated view; closing
            // the hint hides it and stores false, so it is not shown again.
            zoomHint.setOnInflateListener { _, inflated ->
                val binding = TbEbookZoomHintBinding.bind(inflated)
                binding.closeZoomHint.setOnClickListener {
                    zoomHint.visibility = View.GONE
                    SharedPreferenceStorage.showEbookHint = false
                }
            }
            zoomHint.inflate()
        }
        // checkIfResDownload can also reveal this button later, once the tapped item's group turns
        // out not to be the last one.
        if (arguments?.getBoolean("has_next") == true) {
            binding.nextFrame.isVisible = true
        }
        // Finishes the host activity and broadcasts KEY_NEXT_CLASS so whoever listens can move on
        // to the next class.
        binding.nextFrame.setOnClickListener {
            activity?.finish()
            LiveEventBus.get("KEY_NEXT_CLASS", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
        }
        mDownloadDialog = DownloadingDialog().apply {
            // Cancelling before any download has started does nothing, because no context has been
            // stored yet.
            setCancelListener {
                mCurrentDownloadContext?.let {
                    ResourceStatusCheckUtils.stopAllTask(it)
                }
            }
        }
        return binding.root
    }

    private fun setupWebView() {
        binding.webView.settings.apply {
            // JavaScript is needed for both the page and the appBridge calls; zoom works by
            // gesture, with the on-screen buttons hidden.
            javaScriptEnabled = true
            allowFileAccess = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        binding.webView.apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            isVerticalFadingEdgeEnabled = false
            isHorizontalScrollBarEnabled = false
            setInitialScale(100)
            // The page reaches JsBridge as window.appBridge; only its @JavascriptInterface methods
            // are exposed.
            addJavascriptInterface(JsBridge(), "appBridge")
            val url = String.format(EBOOK_URL, sectionId, UserUtil.token)
            // The student token is masked in the log output
            Logger.i(TAG, "EbookUrl:" + String.format(EBOOK_URL, sectionId, "***"))
            loadUrl(url)
            // An empty WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webViewClient = object : WebViewClient() {}
        }
    }

    /**
     * Builds and evaluates "javascript:name(args)": strings are single-quoted with inner single
     * quotes escaped, and other values are appended as text. For example, ("f", "it's", 3) gives
     * javascript:f('it\'s',3), and no params gives javascript:stopPlayer().
     */
    private fun callJavaScript(webView: WebView, methodName: String, vararg params: Any?) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("javascript:").append(methodName).append("(")
        for (i in params.indices) {
            params[i].let {
                if (it is String) {
                    stringBuilder.append("'").append(it.replace("'", "\\'")).append("'")
                } else {
                    stringBuilder.append(it)
                }
            }
            if (i < params.size - 1) stringBuilder.append(",")
        }
        stringBuilder.append(")")
        webView.evaluateJavascript(stringBuilder.toString(), null)
    }

    /**
     * Works in two passes over the loaded content list. The first pass finds the item's group,
     * records that group's interactivity_mode and shows the next button unless the group is the
     * last. The second pass searches the flattened items, takes the first match as item and mType,
     * and starts the download. Nothing happens if the list is not a Success or no item matches.
     */
    private fun checkIfResDownload(exerciseId: String) {
        var contentList = mViewModel.contentList.value
        if (contentList is Success<*>) {
            val data = contentList.data as List<TextbookContentApiEntityItem>?
            data?.findNestedItemIndex { it.resource_id.toString() == exerciseId }?.let {
                val value = data[it.first]
                item = value.items[it.second]
                mType = item?.resource_type ?: 0
                interactionMode = data[it.first].interactivity_mode
                // For example, with three groups, a match in group 0 or 1 shows the button, while
                // a match in group 2 leaves its visibility unchanged.
                if (it.first != data.size - 1) {
                    binding.nextFrame.isVisible = true
                }
            }
        }
        contentList = mViewModel.contentList.value
        if (contentList is Success<*>) {
            val data: List<TextbookContentApiEntityItem>? =
                contentList.data as List<TextbookContentApiEntityItem>?
            val items = data?.flatMap { it.items }
            val itemData = items?.find { it.resource_id.toString() == exerciseId } ?: return
            item = itemData
            mType = itemData.resource_type
            download(itemData)
        }
    }

    /**
     * Builds a single download entry: the zip goes under the category folder given by
     * mappingDir(mType), and it is unzipped into the question module's extract dir or, if that is
     * null, the category base path. mType must already be set. The results arrive through this
     * fragment's callback methods. The fragment must be attached to an AppCompatActivity, or the
     * cast throws.
     */
    private fun download(itemData: Item) {
        val downloadResList: MutableList<DownloadResEntity> = ArrayList()
        val categoryName = mappingDir(mType)
        val pathName =
            TbPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_ZIP_PATH(categoryName, itemData.resource_code)
        val symbolCode = QuestionSymbol.from(itemData.resource_type).code
        val extractDir = QuestionResourceHelper.getExtractDir("", itemData.resource_code, symbolCode)
        val unzipTargetPath =
            extractDir ?: TbPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(categoryName)
        downloadResList.add(
            DownloadResEntity(
                itemData.zip_file_url,
                pathName,
                unzipTargetPath,
                false,
                itemData.resource_code,
                itemData.resource_version,
                2
            )
        )
        LogFactory.i(TAG, "studyZipPath:$pathName")
        ResourceStatusCheckUtils.check(
            activity as AppCompatActivity,
            downloadResList,
            this
        )
    }

    override fun downloadProgress(currentProgress: Int) {
        // Forwards each progress value straight to the dialog.
        mDownloadDialog.setProgress(currentProgress)
    }

    override fun downloadError() {
        // The dialog is closed before the toast so the error message is not hidden behind it.
        dismissProgressDialog()
        toast(R.string.bus_download_error)
    }

    override fun downloadCancel() {
        dismissProgressDialog()
    }

    override fun downloadFinished() {
    }

    override fun downloadStart(context: DownloadContext) {
        // Storing the context is what lets the dialog's cancel listener stop these tasks.
        mCurrentDownloadContext = context
        mDownloadDialog.showDialog(parentFragmentManager)
    }

    override fun unZipping() {
        mDownloadDialog.setStatus(2)
    }

    override fun unZipCompleted() {
    }

    override fun unZipError() {
        toast(R.string.bus_unzip_error)
        dismissProgressDialog()
    }

    /**
     * Tries three routes in order and stops at the first that takes the item: a special page, then
     * the question module (openAnswer returns true when it opens), then the generic activity for
     * mType. If item is null, none of them runs.
     */
    override fun allProcessDown() {
        dismissProgressDialog()
        val jumpParams = generateTBJumpParams()
        if (jumpParams != null && routeToSpecialPage(jumpParams)) {
            return
        }
        val questionParams = generateQuestionParams()
        if (questionParams != null && QuestionRouter.openAnswer(questionParams)) {
            return
        }
        val fallbackParams = generateTBJumpParams()
        if (fallbackParams != null) {
            CommonUtils.jumpToActivity(requireActivity(), mType, fallbackParams)
        }
    }

    /**
     * Returns false when the content list is not loaded, or when the group is in "practice" mode
     * and the entity reports isPractised. Otherwise only resource type 21 opens the grammar
     * activity and returns true.
     */
    private fun routeToSpecialPage(entity: TBCommonJumpParams): Boolean {
        val contentList = mViewModel.contentList.value
        when(contentList) {
            is Success<*> -> {
                // equals on a null interactionMode is false, so a null mode never short-circuits
                // here.
                if (interactionMode.equals("practice") && entity.isPractised) {
                    return false
                }
                when (mType) {
                    21 -> {
                        TBChooseTextWithGrammarActivity.startActivity(requireActivity(), entity)
                        return true
                    }
                }
            }
            else -> return false
        }
        return false
    }

    /**
     * Any non-zero is_completed counts as complete, so 2 does as well as 1.
     */
    private fun generateTBJumpParams(): TBCommonJumpParams? {
        return item?.let {
            TBCommonJumpParams(
                it.resource_id,
                it.resource_code,
                false,
                it.resource_title, isComplete = (it.is_completed != 0)
            )
        }
    }

    /**
     * Looks for resources where download unzipped them: the question module's res dir, or else the
     * category base path plus resourceCode. The question file is named after the code, so resource
     * code "abc" reads "abc.json". Here completion needs is_completed exactly 1.
     */
    private fun generateQuestionParams(): QuestionParams? {
        return item?.let {
            val resourceId = it.resource_id
            val resourceCode = it.resource_code
            val categoryName: String = mappingDir(mType)
            val prefix = TbPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(categoryName)
            val symbolCode = QuestionSymbol.from(it.resource_type).code
            val resDir = QuestionResourceHelper.getResDir("", resourceCode, symbolCode)
            val resPath = resDir ?: File(prefix, resourceCode).absolutePath
            QuestionParams(
                logicType = if (interactionMode.equals("practice")) LogicTypes.TextBook.type else LogicTypes.Practice.type,
                resourceId = resourceId.toString(),
                resourceCode = resourceCode,
                resourceUrl = resPath,
                completed = it.is_completed == 1,
                fileName = "$resourceCode.json", questionTypeCode = QuestionRouter.getQuestionTypeCodeByResourceCode(resourceCode)
            )
        }
    }

    private fun dismissProgressDialog() {
        // Callbacks such as downloadError can arrive before the dialog was ever shown; the isAdded
        // check skips dismissing it in that case.
        if (::mDownloadDialog.isInitialized && mDownloadDialog.isAdded) {
            mDownloadDialog.dismiss()
        }
    }

    // Returns the indices of the last nested item matching the predicate
    private fun List<TextbookContentApiEntityItem>.findNestedItemIndex(predicate: (Item) -> Boolean): Pair<Int, Int>? {
        // Stays null for an empty list or when no item matches; the pair is (group index, index
        // within that group's items).
        var result: Pair<Int, Int>? = null
        for ((outerIndex, outerItem) in this.withIndex()) {
            for ((nestedIndex, nestedItem) in outerItem.items.withIndex()) {
                if (predicate(nestedItem)) {
                    result = Pair(outerIndex, nestedIndex)
                }
            }
        }
        return result
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread.
     */
    private inner class JsBridge {
        @JavascriptInterface
        fun onAppItemClick(id: String) {
            Logger.i("WebView-Act", "exeId:$id")
            // Posted to the WebView's thread because checkIfResDownload touches views and
            // view-model state.
            binding.webView.post { checkIfResDownload(id) }
        }

        @JavascriptInterface
        fun getEbookData(): String {
            // Wraps the Gson JSON in a "data" field; a null ebook yields {"data":null}.
            return "{\"data\":" + Gson().toJson(ebook) + "}"
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "onPause")
        // Stops page audio so it does not keep playing while the fragment is not in the
        // foreground.
        stopAudioPlay()
    }

    private fun stopAudioPlay() {
        binding.webView.let {
            callJavaScript(it, "stopPlayer")
        }
    }

    override fun onDestroy() {
        binding.webView.let {
            // Stops loading and detaches the WebView from its parent before destroy(), so no view
            // still holds it when it is torn down.
            it.stopLoading()
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroy()
    }
}
