/*
 * Implements the level-test service on top of the shared level repository. The query methods turn
 * any non-success result into false or null, so callers never see the error itself. To start a
 * test, the paper info is fetched and its resources are downloaded under the "/level" root, keyed
 * by paper id and version. Once the download completes, the answer page opens in level-test mode
 * and the caller's finished callback runs. A companion flag is shared by all instances and is set
 * back to true by resetDialogFlag.
 */
package com.iflytek.component_level

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.component_level.common.LevelCommonRepository
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.route.service.ILevelService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil

class LevelServiceImpl : ILevelService {

    companion object {
        /**
         * Lives in the companion object, so one value is shared by every instance of this service.
         */
        private var SHOW_LEVEL_DIALOG = true
    }

    override suspend fun isGrading(): Boolean {
        val result = LevelCommonRepository.getInstance().fetchUserLevelInfo()
        // A failed fetch counts as not grading rather than raising an error.
        return result is KResult.Success && result.data.grading
    }

    override suspend fun fetchPaperInfo(): LevelPaperApiEntity? {
        val result = LevelCommonRepository.getInstance().fetchTestPaperInfo()
        if (result is KResult.Success) {
            return result.data
        }
        return null
    }

    override suspend fun getUserInfo(): ILevelService.LevelUserInfo?  {
        val result = LevelCommonRepository.getInstance().fetchUserLevelInfo()
        if (result is KResult.Success) {
            val data = result.data
            return ILevelService.LevelUserInfo(data.grading, data.level, data.aiDirectoryId)
        }
        return null
    }

    override fun resetDialogFlag() {
        SHOW_LEVEL_DIALOG = true
    }

    override suspend fun checkShowWelcomeDialog(context: Context) {
        // Main is opened only when the user is logged in and mock_level_name is empty; any other
        // case goes to login.
        if (UserUtil.isLogin() && AppSettings.mock_level_name.isEmpty()){
            KRouter.goMain()
        }else{
            KRouter.goLogin(false)
        }
    }

    override suspend fun startLevelTest(context: Context) {
        val data = fetchPaperInfo()
        // With no paper info, nothing is downloaded and no callback runs.
        if (data != null){
            startDownloadResource(context, data)
        }
    }

    override fun startDownloadResource(context: Context, data: LevelPaperApiEntity) {
        startDownloadResource(context, data, {}, {})
    }

    override fun startDownloadResource(
        context: Context,
        data: LevelPaperApiEntity,
        canceled: () -> Unit,
        finished: () -> Unit
    ) {
        // Any context that is not a FragmentActivity returns silently, calling neither canceled
        // nor finished.
        val targetActivity = context as? FragmentActivity ?: return
        val helper = ResourceDownloader().apply {
            cancelBlock = canceled
        }
        // Once the paper resources are downloaded, open the level test answer page
        helper.startDownload(targetActivity, data.paperUrl, "/level",
            data.paperId.toString(), data.version){
            // The directory is built from the same "/level" root and paper id passed to
            // startDownload above.
            val param = QuestionParams(
                logicType = LogicTypes.LevelTest.type,
                paperId = data.paperId.toString(),
                primaryId = data.paperId.toString(),
                dirPath = ResourceReader.getResDir("/level", data.paperId.toString()).absolutePath,
                topTitle = getString(R.string.level_top_bar_title),
                handleBy = true,
                showTimer = true
            )
            QuestionRouter.openAnswer(param)

            // Runs only after the answer page has been opened.
            finished()
        }
    }


}
