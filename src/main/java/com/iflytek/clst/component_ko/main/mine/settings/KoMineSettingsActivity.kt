/*
 * Builds a settings screen from two lists: account and app function rows, and policy rows that
 * appear only in some regions. initData fills mFunctionList and mPolicyList from stored
 * preferences, login state, region and permission checks, then hands each list to its own adapter.
 * Click listeners set in initClickEvent route each row by its SettingsType. A new avatar goes from
 * the photo picker through onActivityResult to the view model upload; the observed result saves
 * the URL, posts an event and refreshes the row in place. Back navigation leads to the main
 * screen, and logout clears the session before opening login.
 */
package com.iflytek.clst.component_ko.main.mine.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoActivitySettingsBinding
import com.iflytek.clst.component_ko.entity.MineSettingsItemEntity
import com.iflytek.clst.component_ko.entity.SettingsType
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.ksf.component.AppRouter
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.Region
import com.iflytek.library_business.WebUrls
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.dialog.DialogUtils
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadEntity
import com.iflytek.library_business.download.DownloadManager
import com.iflytek.library_business.entity.UserTypes
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.feedback.FeedbackActivity
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.photo.fetch.PhotoFetcher
import com.iflytek.library_business.route.service.IRegionService
import com.iflytek.library_business.route.service.getAdsFloatingWindowService
import com.iflytek.library_business.router.KRouter
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.AppInfoUtils
import com.iflytek.library_business.utils.BasePathUtils
import com.iflytek.library_business.utils.CacheUtils
import com.iflytek.library_business.utils.StudentPermissionManager
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_business.widget.SpaceVerticalDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.therouter.TheRouter
import com.liulishuo.okdownload.DownloadTask
import java.io.File

class KoMineSettingsActivity : BaseActivity() {
    companion object {
        /**
         * Launches the screen with a plain intent and no extras.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, KoMineSettingsActivity::class.java))
        }
    }

    /**
     * Inflated on first access; its root is handed to showContent in initData.
     */
    private val mBinding: KoActivitySettingsBinding by lazy {
        KoActivitySettingsBinding.inflate(
            layoutInflater
        )
    }
    private val mFunctionAdapter: KoSettingsItemAdapter by lazy { KoSettingsItemAdapter() }

    private val mViewModel: KoViewModel by viewModels()

    override fun keepScreenOn(): Boolean {
        return false
    }

    /**
     * Observers and click listeners are registered once here; both touch the lazy adapters, so the
     * first call creates them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initObserver()
        initClickEvent()
    }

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

        // The top-bar return action goes to the main screen rather than only closing this one.
        setReturnClickEvent {
            KRouter.goMain()
        }

        mBinding.functionRv.apply {
            adapter = mFunctionAdapter
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            // 2dp of vertical spacing between rows, converted to pixels for the decoration.
            addItemDecoration(
                SpaceVerticalDecoration(
                    dp2px(2f).toInt()
                )
            )
        }
        mBinding.policyRv.apply {
            adapter = mPolicyAdapter
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            addItemDecoration(
                SpaceVerticalDecoration(
                    dp2px(2f).toInt()
                )
            )
        }
    }

    /**
     * Runs the default back handling first, then routes to the main screen, so leaving settings by
     * back also lands on main.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        KRouter.goMain()
    }

    /**
     * The same list object is passed to mFunctionAdapter, so positions here match adapter
     * positions, and edits to its entries show after a notify.
     */
    private val mFunctionList: MutableList<MineSettingsItemEntity> = mutableListOf()
    private val mPolicyList: MutableList<MineSettingsItemEntity> = mutableListOf()
    /**
     * Changes the content of the first row with the given type and redraws only that row. For
     * example, an Avatar row at position 0 gets the new URL and notifyItemChanged(0). If no row of
     * that type was added, nothing happens.
     */
    private fun updateSettings(type: SettingsType, content: String) {
        mFunctionList.firstOrNull { it.type == type }?.apply {
            this.content = content
            val index = mFunctionList.indexOf(this)
            if (index != -1) {
                mFunctionAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Shared between the upload start in onActivityResult, which shows it, and the avatarResult
     * observer, which dismisses it.
     */
    private val mLoadingDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog()
    }

    private fun initObserver() {
        mViewModel.avatarResult.observe(this) {
            // Dismissed before checking the outcome, so the dialog closes on both success and
            // failure.
            mLoadingDialog.dismiss()
            it.success { r ->
                toast(R.string.ko_settings_update_avatar_success)
                // The URL is stored before the event is posted, so any listener that reads storage
                // sees the new value.
                SharedPreferenceStorage.userAvatarUrl = r.url

                // 消息通知
                LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java)
                    .post(
                        NoneParamsMsgEvent
                    )

                updateSettings(SettingsType.Avatar, r.url)
            }
            it.fail { error ->
                toast(error.toString())
            }
        }

        // Any post on this key refreshes the nickname row from storage, including the post made
        // after an avatar upload succeeds.
        LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java)
            .observe(this) {
                updateNickname()
            }

        mViewModel.userInfoFileData.observe(this) {
            it?.file_url
        }

    }

    private fun updateNickname() {
        // A missing stored nickname is shown as an empty string.
        updateSettings(SettingsType.NickName, SharedPreferenceStorage.userNickname ?: "")
    }

    private fun initClickEvent() {
        // The click position indexes mFunctionList directly; getOrNull turns an out-of-range
        // position into no action.
        mFunctionAdapter.setOnItemClickListener { _, _, position ->
            mFunctionList.getOrNull(position)?.run {
                when (type) {
                    // Rows wrapped in withLogin run their action only through that gate; Feedback,
                    // Language, Cache and Version are not wrapped.
                    SettingsType.AccountAuth -> withLogin(doubleWall = false) {
                        RouterKt.push("/main_a/account_auth")
                    }

                    SettingsType.Feedback -> {
                        FeedbackActivity.startActivity(this@KoMineSettingsActivity)
                    }

                    SettingsType.VerifyEmail -> {
                        withLogin(doubleWall = false) {
                            // With no stored email there is nothing to verify, so the lambda
                            // returns without navigating.
                            if (AppSettings.getUserEmail().isNullOrBlank()) {
                                return@withLogin
                            }

                            // The verification screen receives the stored email plus fixed mode
                            // and code-type keys.
                            routeTo("/user_a/verifycode") {
                                putString("KEY_ACCOUNT", AppSettings.getUserEmail())
                                putString("KEY_ACCOUNT_MODE", "email")
                                putString("KEY_CODE_TYPE", "binding_email")
                            }
                        }
                    }

                    SettingsType.Avatar -> {
                        withLogin(doubleWall = false) {
                            // Opens the picker; the chosen image comes back through
                            // onActivityResult.
                            mPhotoFetcher.fetchBySelect()
                        }
                    }

                    SettingsType.NickName -> {
                        withLogin(doubleWall = false) {
                            routeTo("/main_a/nickname")
                        }
                    }

                    SettingsType.ResetPwd -> {
                        withLogin(doubleWall = false) {
                            routeTo("/main_a/reset_pwd")
                        }
                    }

                    SettingsType.Language -> {
                        routeTo("/main_a/language")
                    }

                    SettingsType.Cache -> {
                        // The cache is cleared only when the positive button is pressed; cancel or
                        // dismissal leaves it as it is.
                        DialogUtils.showMDDialog(
                            this@KoMineSettingsActivity,
                            messageResId = R.string.ko_settings_clear_cache_prompt,
                            positiveResId = R.string.common_ok,
                            showNegative = true,
                            isCancelable = true,
                            negativeResId = R.string.bus_str_cancel,
                            onPositive = {
                                CacheUtils.clearAllCache(this@KoMineSettingsActivity)
                            })
                    }

                    SettingsType.Deactivate -> {
                        withLogin(doubleWall = false) {
                            AppRouter.navigate("/user/logoff/confirm")
                        }
                    }

                    // The version row only shows the version name.
                    SettingsType.Version -> {
                        // Do nothing
                    }

                    else -> debugToast("Error Item")
                }
            }
        }

        // Same dispatch as the function list, indexed into mPolicyList.
        mPolicyAdapter.setOnItemClickListener { _, _, position ->
            mPolicyList.getOrNull(position)?.run {
                when (type) {
                    SettingsType.Privacy -> {
                        PolicyActivity.start(this@KoMineSettingsActivity, WebUrls.UserPrivacyType)
                    }

                    SettingsType.UserAgreement -> {
                        PolicyActivity.start(this@KoMineSettingsActivity, WebUrls.UserAgreementType)
                    }

                    SettingsType.UserInfoPolicy -> {
                        PolicyActivity.start(this@KoMineSettingsActivity, WebUrls.UserInfoCollectPolicyType)
                    }

                    SettingsType.SDKPolicy -> {
                        PolicyActivity.start(this@KoMineSettingsActivity, WebUrls.UserSDKListType)
                    }

                    SettingsType.PermissionPolicy -> {
                        PolicyActivity.start(this@KoMineSettingsActivity, WebUrls.UserPermissionType)
                    }

                    SettingsType.ChildPolicy -> {
                        PolicyActivity.start(this@KoMineSettingsActivity, WebUrls.UserChildPrivacyProtectedType)
                    }

                    SettingsType.UserInfoDownload -> {
                        // Reads the view model's current value; a null value or missing file_url
                        // reaches downloadFile as null and stops at its empty check.
                        downloadFile(mViewModel.userInfoFileData?.value?.file_url)
                    }

                    else -> debugToast("Error Item")
                }
            }
        }

        // 返回
        mBinding.returnIv.onClick {
            onBack()
        }

        // Tourists are logged out at once; other users must confirm in a dialog first.
        mBinding.logoutTv.onClick {
            if (UserUtil.isTourist) {
                sendLogoutAction()
            } else {
                DialogUtils.showMDDialog(
                    this@KoMineSettingsActivity,
                    messageResId = R.string.ko_settings_logout_request,
                    positiveResId = R.string.common_ok,
                    showNegative = true,
                    negativeResId = R.string.bus_str_cancel,
                    onPositive = {
                        sendLogoutAction()
                    }
                )
            }
        }
    }

    /**
     * Declared after initView uses it; as a lazy, the adapter is created on first access, wherever
     * that occurs.
     */
    private val mPolicyAdapter: KoSettingsItemAdapter by lazy { KoSettingsItemAdapter() }
    /**
     * Both lists are cleared and rebuilt on each call, so repeated calls do not duplicate rows.
     */
    override fun initData() {
        super.initData()

        val avatarUrl = SharedPreferenceStorage.userAvatarUrl.orEmpty()
        val nickname = SharedPreferenceStorage.userNickname.orEmpty()

        mFunctionList.clear()
        // Row order is Avatar, NickName, ResetPwd, optional VerifyEmail, optional Language, Cache,
        // optional Feedback, AccountAuth. Example: a logged-in user in the foreign region with an
        // unverified email, both permission checks false and not AI Chinese gets all eight rows,
        // then Deactivate if a C user, then Version, for ten in total.
        val test = mutableListOf(
            MineSettingsItemEntity(SettingsType.Avatar, avatarUrl),
            MineSettingsItemEntity(SettingsType.NickName, nickname),
            MineSettingsItemEntity(SettingsType.ResetPwd)
        ).apply {
            // All four must hold: a non-blank stored email, a logged-in user, an email-auth flag
            // other than 1, and the foreign region.
            if (!AppSettings.getUserEmail().isNullOrBlank() && UserUtil.isLogin && AppSettings.getUserEmailAuth() != 1 && AppConfigManager.region == Region.Foreign) {
                add(MineSettingsItemEntity(SettingsType.VerifyEmail))
            }
            val aiChinese = AppConfigManager.isAiChinese
            // The Language row is added when showMineLanguageSetting() returns false and the app
            // is not AI Chinese; Feedback below follows the same negated pattern.
            if (!StudentPermissionManager.showMineLanguageSetting() && !aiChinese) {
                add(MineSettingsItemEntity(SettingsType.Language))
            }
            add(
                MineSettingsItemEntity(SettingsType.Cache)
            )
            if (!StudentPermissionManager.showMineFeedback() && !aiChinese) {
                add(MineSettingsItemEntity(SettingsType.Feedback))
            }
            add(MineSettingsItemEntity(SettingsType.AccountAuth))
        }
        mFunctionList.addAll(test)
        // Deactivate is added only when the stored user type maps to CUser, and it is placed after
        // AccountAuth.
        if (UserTypes.from(AppSettings.getVip_b_c_user()) == UserTypes.CUser) {
            mFunctionList.add(MineSettingsItemEntity(SettingsType.Deactivate))
        }
        // The Version row is always added last, with the version name and a color string as its
        // extra argument.
        mFunctionList.add(MineSettingsItemEntity(SettingsType.Version, AppInfoUtils.getVersionName(this), "#1C84FE"))
        // The adapter gets the same mutable list, which updateSettings relies on when it notifies
        // by index.
        mFunctionAdapter.setNewInstance(mFunctionList)

        mPolicyList.clear()
        // China and AiChineseLocal get five policy rows; every other region gets an empty list, so
        // the policy list shows no rows. Privacy and UserAgreement have click handlers but are not
        // added here.
        mPolicyList.addAll(
            if (AppConfigManager.region == Region.China ||
                AppConfigManager.region == Region.AiChineseLocal
            ) {
                listOf(
                    MineSettingsItemEntity(SettingsType.ChildPolicy),

                    MineSettingsItemEntity(SettingsType.UserInfoPolicy),

                    MineSettingsItemEntity(SettingsType.SDKPolicy),

                    MineSettingsItemEntity(SettingsType.PermissionPolicy),

                    MineSettingsItemEntity(
                        SettingsType.UserInfoDownload,
                        com.iflytek.ksf.component.getString(R.string.ko_download_user_info_go)
                    )
                )
            } else {
                listOf()
            }
        )

        mPolicyAdapter.setNewInstance(mPolicyList)

        // The screen's content becomes visible only after both lists are filled.
        showContent(mBinding.root)
    }

    /**
     * Bound to this activity; opening the picker and handling its result both go through this one
     * instance.
     */
    private val mPhotoFetcher by lazy { PhotoFetcher(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback receives the chosen image, shows the loading dialog and starts the upload;
        // the avatarResult observer closes the dialog.
        mPhotoFetcher.onActivityResult(requestCode, resultCode, data, this, {
            val loadingText = this.getString(R.string.ko_settings_uploading_avatar)
            mLoadingDialog.setLoadingContent(loadingText)
            mLoadingDialog.show(supportFragmentManager, "loading dialog")

            mViewModel.uploadAvatar(it)
        })
    }

    private fun downloadFile(fileUrl: String?) {
        // A null or empty URL shows a toast and stops before touching the file system.
        if (fileUrl.isNullOrEmpty()) {
            toast("文件下载地址为空!")
            return
        }
        // The file name is the last path segment, e.g. ".../files/report.xlsx" gives
        // "report.xlsx".
        val filename = File(fileUrl.substringAfterLast("/"))

        // 删除本地已有的同名文件后重新下载
        val file = File(BasePathUtils().COMMON_DOWNLOAD_FILE_PATH(), filename.toString())
        // A same-named local file is removed first, so the download does not reuse an old copy.
        if (file.exists()) {
            file.delete()
        }
        // A new dialog is made for each download and shown only once the download starts.
        val mDownloadingDialog = DownloadingDialog(false)
        DownloadManager.start(this, DownloadEntity(
            fileUrl, BasePathUtils().COMMON_DOWNLOAD_FILE_PATH(), filename.toString()
        ), false, object : DownloadManager.OnDownloadCallback {
            override fun downloadStart(context: DownloadTask) {
                mDownloadingDialog.showDialog(supportFragmentManager)
            }

            override fun downloadProgress(currentProgress: Int) {
                mDownloadingDialog.setProgress(currentProgress)
            }

            override fun downloadSpeed(speed: String) {
            }

            // On error the dialog closes and a network-check toast is shown; nothing is shared.
            override fun downloadError(error: String) {
                mDownloadingDialog.dismiss()
                toast(R.string.base_str_check_net)
            }

            override fun downloadCancel() {
                mDownloadingDialog.dismiss()
            }

            // The dialog closes first; if the file exists it is shared through a content URI from
            // FileProvider. The authority, package name plus ".EFileProvider", must match a
            // provider declared in the manifest, or getUriForFile throws.
            override fun downloadFinished(path: String) {
                mDownloadingDialog.dismiss()
                val fileWillDownLoad = File(path)
                if (fileWillDownLoad.exists()) {
                    val uri: Uri = FileProvider.getUriForFile(
                        this@KoMineSettingsActivity,
                        this@KoMineSettingsActivity.packageName + ".EFileProvider",
                        fileWillDownLoad
                    )
                    val share = Intent(Intent.ACTION_SEND)
                    // A generic binary MIME type, so the chooser lists any app that accepts a file
                    // stream.
                    share.type = "application/octet-stream"
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    startActivity(Intent.createChooser(share, "分享文件"))
                }
            }
        })
    }

    /**
     * Errors from cancelling the ad timer or deleting the token are caught and shown only as a
     * debug toast. Logout still continues, so a failure in either step does not keep the user on
     * this screen.
     */
    private fun sendLogoutAction() {
        try {
            //停止广告悬浮窗
            getAdsFloatingWindowService()?.cancelCountDownTimer()
            //删除token
            val regionService: IRegionService? by lazy { TheRouter.get(IRegionService::class.java) }
            regionService?.deleteToken()
        } catch (e: Exception) {
            runOnUiThread {
                e.message?.let { it1 -> debugToast(it1) }
            }
        }
        // All activities are finished before opening the login screen.
        finishAll()
        //返回登录页面
        UserUtil.logoutToLogin()
    }
}
