/*
 * Counts how often the exam screen is left while screen-switch prevention is on, and shows a
 * warning dialog after each such event. updateDetectInfo stores the limit and the switch, and
 * enable copies that switch into the active check flag. recordCheatCount increments the count on
 * an IO coroutine, picks the warning type and then asks the main thread to show the dialog. A
 * dialog appears only after onResume has marked the screen resumed and stored a fragment manager,
 * so a warning raised while paused waits in needShowWarning until the next onResume. reset returns
 * every field and callback to its initial value.
 */
package com.iflytek.clst.hsk.exam.cheater

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.iflytek.clst.hsk.exam.hsk.HskAnswerViewModel
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HSKCheatDetectHelper {
    private const val TAG = "HSKCheatDetector"
    /**
     * Threshold compared against userCheatCount: a count strictly greater than it switches
     * warnings to type 3. It is zero after reset, so the first recorded event would then give type
     * 3.
     */
    private var limitCount = 0

    @Volatile
    private var isProhibitCuttingScreen = false
    private var mFragmentManager: FragmentManager? = null
    private var mViewModel: HskAnswerViewModel? = null

    @Volatile
    private var isCheckEnable = false

    @Volatile
    private var isActivityResumed = false

    /**
     * Passed as the second initData callback of every type 2 and type 3 dialog, and replaced by a
     * no-op in reset.
     */
    internal var mForceSubmit: suspend () -> Unit = {}
    private var mOnDialogShow: () -> Unit = {}
    internal var mOnDialogDismiss: () -> Unit = {}

    // 用户在做题页面累计作弊次数
    internal var userCheatCount = 0

    @Volatile
    internal var needShowWarning = false

    // 预警类型：2 或 3，-1 表示无预警
    @Volatile
    internal var warningType = -1

    private val ioScope = CoroutineScope(Dispatchers.IO)
    internal var saveCuttingJob: Job? = null
    internal var dialogFragment: PreventCheatDialogFragment? = null

    /**
     * 防切屏弹窗事件更新
     */
    fun updateDetectInfo(limit: Int, isOpen: Boolean) {
        Logger.i(TAG, "updateDetectInfo $limit $isOpen")
        limitCount = limit
        isProhibitCuttingScreen = isOpen
    }

    /**
     * 启用检测
     */
    fun enable() {
        // Copies the switch set by updateDetectInfo, so enable must be called after it. If enable
        // runs earlier, or after reset, checking stays off.
        isCheckEnable = isProhibitCuttingScreen
        Logger.i(TAG, "enable $isCheckEnable")
    }

    /**
     * 禁用检测
     */
    fun disable() {
        isCheckEnable = false
        Logger.i(TAG, "enable $isCheckEnable")
    }

    fun showPreventCheatOpenDialog(fragmentManager: FragmentManager, onClick: () -> Unit) {
        Logger.i(
            TAG,
            "showPreventCheatOpenDialog isCheckEnable=$isCheckEnable isProhibitCuttingScreen=$isProhibitCuttingScreen limitCount=$limitCount"
        )
        // When prevention is off, no dialog is shown and onClick runs at once. Otherwise onClick
        // runs only when the type 1 dialog's first callback fires.
        if (isProhibitCuttingScreen) {
            // Only one dialog is tracked at a time, so a visible earlier one is dismissed before
            // the new one takes its place in dialogFragment.
            if (dialogFragment?.isVisible == true) dialogFragment?.dismiss()
            val preventCheatDialogFragment = PreventCheatDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putInt("cheatCount", 0)
            bundle.putInt("limitCount", limitCount)
            preventCheatDialogFragment.arguments = bundle
            preventCheatDialogFragment.initData(
                null,
                {
                    onClick()
                    preventCheatDialogFragment.dismiss()
                    dialogFragment = null
                },
                {}
            )
            preventCheatDialogFragment.show(fragmentManager, "")
            dialogFragment = preventCheatDialogFragment
        } else onClick.invoke()
    }

    fun onResume(
        fragmentManager: FragmentManager,
        viewModel: HskAnswerViewModel,
        forceSubmit: suspend () -> Unit,
        onDialogShow: () -> Unit,
        onDialogDismiss: () -> Unit,
    ) {
        // Refreshes the stored screen references on every resume, then shows any warning that was
        // queued while the screen was paused.
        isActivityResumed = true
        mFragmentManager = fragmentManager
        mViewModel = viewModel
        mForceSubmit = forceSubmit
        mOnDialogShow = onDialogShow
        mOnDialogDismiss = onDialogDismiss
        showWarningDialogIfNeeded()
    }

    fun onPause() {
        isActivityResumed = false
    }

    internal fun showWarningDialogIfNeeded() {
        Logger.i(
            TAG,
            "showWarningDialogIfNeeded isActivityResumed=$isActivityResumed userCheatCount=$userCheatCount " +
                    "needShowWarning=$needShowWarning warningType=$warningType isCheckEnable=$isCheckEnable " +
                    "isProhibitCuttingScreen=$isProhibitCuttingScreen limitCount=$limitCount"
        )
        // These early returns leave needShowWarning set, so a warning raised while paused is still
        // pending for the next onResume.
        if (!isActivityResumed || !isCheckEnable) return
        if (!needShowWarning) return
        // The flag is cleared before the dialog is built, so a second call shows nothing. If
        // warningType is still -1, the flag is used up and no branch runs.
        needShowWarning = false
        if (dialogFragment?.isVisible == true) dialogFragment?.dismiss()
        when (warningType) {
            2 -> {
                val preventCheatDialogFragment = PreventCheatDialogFragment()
                val bundle = Bundle()
                bundle.putInt("type", 2)
                // Only type 2 carries the running count; the type 3 branch passes zero instead.
                bundle.putInt("cheatCount", userCheatCount)
                bundle.putInt("limitCount", limitCount)
                preventCheatDialogFragment.arguments = bundle
                preventCheatDialogFragment.initData(
                    mViewModel,
                    {
                        preventCheatDialogFragment.dismiss()
                        dialogFragment = null
                        mOnDialogDismiss.invoke()
                    },
                    { mForceSubmit() }
                )
                // If no fragment manager is stored, the dialog is not shown and mOnDialogShow is
                // not called.
                mFragmentManager?.let { fm ->
                    preventCheatDialogFragment.show(fm, "")
                    mOnDialogShow.invoke()
                }
                dialogFragment = preventCheatDialogFragment
            }

            3 -> {
                val preventCheatDialogFragment = PreventCheatDialogFragment()
                val bundle = Bundle()
                bundle.putInt("type", 3)
                bundle.putInt("cheatCount", 0)
                bundle.putInt("limitCount", limitCount)
                preventCheatDialogFragment.arguments = bundle
                preventCheatDialogFragment.initData(
                    mViewModel,
                    {
                        preventCheatDialogFragment.dismiss()
                        dialogFragment = null
                        mOnDialogDismiss.invoke()
                    },
                    { mForceSubmit() }
                )
                mFragmentManager?.let { fm ->
                    preventCheatDialogFragment.show(fm, "")
                    mOnDialogShow.invoke()
                }
                dialogFragment = preventCheatDialogFragment
            }
        }
    }

    fun recordCheatCount(examId: String?) {
        Logger.i(
            TAG,
            "recordCheatCount examId=$examId isCheckEnable=$isCheckEnable isProhibitCuttingScreen=$isProhibitCuttingScreen " +
                    "limitCount=$limitCount" + "saveCuttingJob=$saveCuttingJob"
        )
        // A null examId or an inactive check records nothing. Otherwise examId is used only in the
        // log line.
        examId ?: return
        if (!isProhibitCuttingScreen || !isCheckEnable) return
        saveCuttingJob =
            ioScope.launch(context = Dispatchers.IO) {
                // The increment runs under the object's lock, so concurrent launches each read a
                // distinct count.
                val count = synchronized(this@HSKCheatDetectHelper) { ++userCheatCount }
                Logger.i(TAG, "saveCutting examId=$examId userCheatCount=$count")
                // 超过限制次数后使用类型 3，否则使用类型 2
                warningType = if (count > limitCount) 3 else 2
                needShowWarning = true
                // The dialog is shown from the main dispatcher. The resumed check inside still
                // decides whether it appears now or on the next onResume.
                withContext(Dispatchers.Main) {
                    showWarningDialogIfNeeded()
                }
            }
    }

    fun reset() {
        // Cancelling the job stops a pending increment from raising a warning after reset. An open
        // dialog is not dismissed here; the reference to it is only dropped.
        saveCuttingJob?.cancel()
        saveCuttingJob = null
        isCheckEnable = false
        needShowWarning = false
        userCheatCount = 0
        warningType = -1
        isProhibitCuttingScreen = false
        limitCount = 0
        dialogFragment = null
        mFragmentManager = null
        mViewModel = null
        mForceSubmit = {}
        mOnDialogShow = {}
        mOnDialogDismiss = {}
    }
}
