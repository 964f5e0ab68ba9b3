/*
 * Runs the app's launch screen: it settles the UI language, fills in stored identity values, logs
 * launch events and then hands control to a chain of startup tasks. When autoSetLanguage cannot
 * apply a supported language, the list from chooseLan is shown, and the chain waits until the user
 * picks a language and taps next. Tasks are added in a fixed order (privacy agreement for two
 * regions, server notice and upgrade, then the jump step) and are shut down with the activity.
 */
package com.iflytek.clst.component_main.startup.splash

import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_main.databinding.MainActivitySplash2Binding
import com.iflytek.clst.component_main.databinding.MainItemLanBinding
import com.telvarix.kadapter.extensions.LayoutManagers
import com.iflytek.clst.component_main.startup.KPermission
import com.iflytek.clst.component_main.startup.ServerNotifyViewModel
import com.iflytek.clst.component_main.startup.Tasks
import com.iflytek.ksf.component.Language
import com.iflytek.ksf.component.LanguageKAdapterWrapper
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.extensions.hideSystemUI
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.flavor.statistics
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.ViewModelFactory
import com.telvarix.kadapter.SelectorTypes
import com.telvarix.kadapter.component.KSelectorComponent
import com.telvarix.kadapter.extensions.asDataSet
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.setupAdapter
import android.os.Bundle
import com.iflytek.ksf.component.LanguageKt

/**
 * 启动闪屏页，进行授权、协议、升级检测等操作
 */
class SplashActivity2 : AppCompatActivity() {

    private val binding by lazy { MainActivitySplash2Binding.inflate(layoutInflater) }

    private val tasks: Tasks by lazy { Tasks() }
    private val kPermission by lazy { KPermission(this) }

    /**
     * Built lazily on first use inside setupTask, with the launch intent's extras passed to the
     * factory; it is added to the lifecycle only when it implements LifecycleObserver.
     */
    private val serverNotifyViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(intent.extras))[ServerNotifyViewModel::class.java].apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }

    /**
     * Holds the picker choice; it stays null until a row is tapped, and the next button ignores
     * clicks while it is null.
     */
    private var selectedLanguage: Language? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        hideSystemUI()
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        // The layout is set only when the picker is needed; on the automatic path no content view
        // is set here.
        val autoSetLanguage = autoSetLanguage()
        if (!autoSetLanguage) {
            setContentView(binding.root)
        }
        // Blank stored values are filled from SharedPreferenceStorage; values already present are
        // never overwritten.
        if (AppSettings.userId.isEmpty()) {
            AppSettings.userId = SharedPreferenceStorage.userCode.toString()
        }
        if (AppSettings.secretKey.isEmpty()) {
            AppSettings.secretKey = SharedPreferenceStorage.secretKey.toString()
        }
        statistics.logEvent(this, "event_app_start")
        statistics.logEvent(this, "event_splash_export")
        // The flag moves from 0 to 1 right after the first-start event, so that event is logged
        // only while the flag is still 0.
        if (AppSettings.isAppOpened == 0) {
            statistics.logEvent(this, "event_app_start_first")
            AppSettings.isAppOpened = 1 // 首次启动
        }
        if (!autoSetLanguage) {
            chooseLan(action = { language ->
                selectedLanguage = language
                binding.nextBtn.isEnabled = true
            })
            binding.nextBtn.setOnClickListener {
                val selected = selectedLanguage ?: return@setOnClickListener
                // The chosen language is applied before the tasks start; afterwards the picker is
                // replaced with an empty FrameLayout.
                LanguageKt.setLanguage(this, selected)
                // 启动任务
                this.setupTask()
                setContentView(FrameLayout(this))
            }
        } else {
            this.setupTask()
        }
    }

    /**
     * 选择语言
     */
    private fun chooseLan(action: (Language) -> Unit = {}) {
        // One row per language the flavor supports, driven by a selector in single mode.
        val set = localFlavor.supportedLanguages.map { LanguageKAdapterWrapper(it) }.asModels().asDataSet()
        val component = KSelectorComponent(SelectorTypes.Single)
        setupAdapter {
            type<LanguageKAdapterWrapper, MainItemLanBinding> {
                config {
                    // Repeated taps on a row within 300 ms are dropped.
                    clickDebounceMs = 300
                }
                bind {
                    // The row's highlight is read from the selector on each bind, so it matches
                    // the current choice.
                    binding.text.isSelected = component.isSelected(model)
                    binding.text.text = item.language.displayText
                }
                onClick {
                    component.select(model)
                    action(item.language)
                }
            }
            addComponent(component)
            attachTo(set, binding.recyclerView, LayoutManagers.Linear(this@SplashActivity2))
        }
    }

    /**
     * 自动设置语言
     */
    private fun autoSetLanguage(): Boolean {
       // Returns true once a language is applied: a supported stored language is confirmed, region
       // Ko forces KO, otherwise the device locale's language is used if supported. Example: an
       // unsupported stored language, region China and an unsupported locale language give false,
       // so the picker is shown.
       if (LanguageKt.language.supported) {
           LanguageKt.confirmLanguage(this)
       } else if (AppConfigManager.region == Region.Ko) {
           LanguageKt.setLanguage(this, Language.KO)
       } else {
           val language = LanguageKt.getLanguageByLocale(this)
           if (language.supported) {
               LanguageKt.setLanguage(this, language)
           } else {
               return false
           }
       }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        tasks.shutdown()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results so KPermission can handle its own requests made through this
        // activity.
        kPermission.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun setupTask() {
        tasks.apply {
            // The agreement task is added only for Region.China and Region.AiChineseLocal; other
            // regions start at the server notice step.
            if (AppConfigManager.region == Region.China || AppConfigManager.region == Region.AiChineseLocal) {
                addTaskIfNeed(UserInfoProtectTask(this@SplashActivity2)) // 协议
            }
            addTaskIfNeed(ServerNotifyAndUpgradeTask(this@SplashActivity2, serverNotifyViewModel))
            addTaskIfNeed(JumpTask(this@SplashActivity2))
            start()
        }
    }

    companion object {
        /**
         * Extra key for directMain; the launch extras are the ones later given to
         * ViewModelFactory.
         */
        internal const val DIRECT_MAIN = "DIRECT_MAIN"
        fun startActivity(activity: AppCompatActivity, directMain: Boolean = false) {
            val intent = Intent(activity, SplashActivity2::class.java)
            intent.putExtra(DIRECT_MAIN, directMain)
            activity.startActivity(intent)
        }
    }

}
