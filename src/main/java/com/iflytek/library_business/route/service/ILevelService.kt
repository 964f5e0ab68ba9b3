package com.iflytek.library_business.route.service

import android.content.Context

/**
 * HSK level test module, provided through TheRouter.
 */
interface ILevelService {
    /** Shows the welcome dialog that leads a user without an HSK level into the level test. */
    suspend fun checkShowWelcomeDialog(context: Context)

    /** Whether the user's last level test was graded to its end. */
    suspend fun isGrading(): Boolean

    /** The paper the user takes next, null when it cannot be fetched. */
    suspend fun fetchPaperInfo(): com.iflytek.library_business.entity.LevelPaperApiEntity?

    /** The user's level state, null when it cannot be fetched. */
    suspend fun getUserInfo(): LevelUserInfo?

    /** Lets the welcome dialog show again. */
    fun resetDialogFlag()

    /** Fetches the next paper, downloads it and opens the test. */
    suspend fun startLevelTest(context: Context)

    /** Downloads the paper's resources and opens the test. */
    fun startDownloadResource(context: Context, data: com.iflytek.library_business.entity.LevelPaperApiEntity)

    /** As above; [canceled] runs when the download is cancelled, [finished] once the test has opened. */
    fun startDownloadResource(
        context: Context,
        data: com.iflytek.library_business.entity.LevelPaperApiEntity,
        canceled: () -> Unit,
        finished: () -> Unit
    )

    /** The user's level state: [level] reached, [grading] finished, the AI course directory it maps to. */
    data class LevelUserInfo(val grading: Boolean, val level: Int, val aiDirectoryId: Int)
}
