/*
 * Opens one content-list exercise. open stores the tab and item, builds a download entry for the
 * resource zip and hands it to ResourceStatusCheckUtils, with this object as the callback. The
 * download callbacks drive a DownloadingDialog. allProcessDown then builds QuestionParams from the
 * stored item and tries QuestionRouter.openAnswer, falling back to CommonUtils.jumpToActivity when
 * the router declines.
 */
package com.iflytek.clst.component_textbook.normal.home.contentlist

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.normal.api.TBCommonJumpParams
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem
import com.iflytek.clst.component_textbook.normal.utils.CommonUtils
import com.iflytek.clst.component_textbook.normal.utils.TbPathUtils
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionResourceHelper
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.library_business.constants.mappingDir
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.iflytek.library_business.utils.toast
import com.liulishuo.okdownload.DownloadContext
import java.io.File

/**
 * Opens one exercise of a topic tab: downloads and unpacks its resource zip (as the e-book page
 * does), then opens it in the question pages, or in the exercise's own page when they cannot.
 */
class TbExerciseOpener(private val fragment: Fragment) : ResourceStatusCheckUtils.OnDownloadStatusCallback {
    /**
     * Holds the last tab and item passed to open, which allProcessDown reads back; a second open
     * before that callback replaces them.
     */
    private var category: TextbookContentApiEntityItem? = null
    private var item: TextbookContentApiEntityItem.Item? = null
    private val mDownloadDialog = DownloadingDialog()
    /**
     * Set in downloadStart. Until then, the dialog's cancel listener has no tasks to stop and does
     * nothing.
     */
    private var mCurrentDownloadContext: DownloadContext? = null

    init {
        mDownloadDialog.setCancelListener {
            mCurrentDownloadContext?.let { ResourceStatusCheckUtils.stopAllTask(it) }
        }
    }

    fun open(category: TextbookContentApiEntityItem, item: TextbookContentApiEntityItem.Item) {
        this.category = category
        this.item = item
        val categoryName = mappingDir(item.resource_type)
        val symbolCode = QuestionSymbol.from(item.resource_type).code
        // The extract folder from QuestionResourceHelper is preferred; when it returns null, the
        // module's base folder for the resource type's category is used.
        val extractDir = QuestionResourceHelper.getExtractDir("", item.resource_code, symbolCode)
            ?: TbPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(categoryName)
        val entity = DownloadResEntity(
            item.zip_file_url,
            TbPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_ZIP_PATH(categoryName, item.resource_code),
            extractDir,
            false,
            item.resource_code,
            item.resource_version,
            2
        )
        // The host activity must be an AppCompatActivity, or the cast fails.
        ResourceStatusCheckUtils.check(fragment.requireActivity() as AppCompatActivity, mutableListOf(entity), this)
    }

    override fun allProcessDown() {
        dismissProgressDialog()
        // Without an item from open there is nothing to start, so only the dialog is closed.
        val it = item ?: return
        val categoryName = mappingDir(it.resource_type)
        val symbolCode = QuestionSymbol.from(it.resource_type).code
        // Makes the same choice as in open: the helper's resource folder, or else the
        // resource_code folder inside the category's base folder.
        val resPath = QuestionResourceHelper.getResDir("", it.resource_code, symbolCode)
            ?: File(TbPathUtils.TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(categoryName), it.resource_code).absolutePath
        // Practice-mode categories are textbook runs; the others are free practice.
        val params = QuestionParams(
            logicType = if (category?.interactivity_mode == "practice") LogicTypes.TextBook.type else LogicTypes.Practice.type,
            resourceId = it.resource_id.toString(),
            resourceCode = it.resource_code,
            resourceUrl = resPath,
            completed = it.is_completed == 1,
            fileName = "${it.resource_code}.json",
            questionTypeCode = QuestionRouter.getQuestionTypeCodeByResourceCode(it.resource_code),
            topTitle = it.resource_title,
        )
        // When openAnswer returns false, the exercise opens in the page CommonUtils picks for its
        // resource_type, with isHomework false.
        if (!QuestionRouter.openAnswer(params)) {
            CommonUtils.jumpToActivity(
                fragment.requireActivity(), it.resource_type,
                TBCommonJumpParams(it.resource_id, it.resource_code, false, it.resource_title, isComplete = it.is_completed != 0)
            )
        }
    }

    override fun downloadStart(context: DownloadContext) {
        mCurrentDownloadContext = context
        mDownloadDialog.showDialog(fragment.parentFragmentManager)
    }

    override fun downloadProgress(currentProgress: Int) = mDownloadDialog.setProgress(currentProgress)

    override fun downloadError() {
        dismissProgressDialog()
        toast(R.string.bus_download_error)
    }

    override fun downloadCancel() = dismissProgressDialog()

    override fun downloadFinished() {}

    override fun unZipping() = mDownloadDialog.setStatus(2)

    override fun unZipCompleted() {}

    override fun unZipError() {
        toast(R.string.bus_unzip_error)
        dismissProgressDialog()
    }

    /**
     * The isAdded check guards the dismiss, so these callbacks can run whether or not
     * downloadStart showed the dialog.
     */
    private fun dismissProgressDialog() {
        if (mDownloadDialog.isAdded) mDownloadDialog.dismiss()
    }
}
