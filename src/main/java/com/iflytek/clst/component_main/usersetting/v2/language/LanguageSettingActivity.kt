/*
 * Lets the user pick one of the flavor's supported languages from a single-select list and apply
 * it. setup wraps each language and submits the wrappers to dataSet. It then registers a row type
 * that draws a selected or unselected icon from selectComp, and preselects the row matching the
 * current language. The right-title "Done" button opens a confirm dialog. On confirm, the chosen
 * language is stored, change events go out on two buses, a toast is shown and the app restarts one
 * second later.
 */
package com.iflytek.clst.component_main.usersetting.v2.language

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.databinding.MainActivityLanguageSettingBinding
import com.iflytek.clst.component_main.databinding.MainItemLanguageSettingBinding
import com.iflytek.clst.component_main.ui.component.toast
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.DialogKt
import com.iflytek.ksf.component.LanguageKAdapterWrapper
import com.iflytek.ksf.component.LanguageKt
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.utils.AppRestartUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.SelectorTypes
import com.telvarix.kadapter.component.KSelectorComponent
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class LanguageSettingActivity : BaseActivity() {
    private val bindingView: MainActivityLanguageSettingBinding by lazy {
        MainActivityLanguageSettingBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Holds the wrapped language models that the adapter displays; the preselection lookup in
     * setup also searches it through snapshot().
     */
    private val dataSet = dataSetOf()

    /**
     * Single-selection state shared by three places: the row binder reads it for the icon, row
     * clicks write it, and setNewLanguage reads current() to get the chosen language.
     */
    internal val selectComp = KSelectorComponent(SelectorTypes.Single)

    companion object {
        fun startActivity(activity: BaseActivity) {
            activity.startActivity(Intent(activity, LanguageSettingActivity::class.java))
        }
    }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        super.initView()
        setTopBarTitle(R.string.main_sys_language)
        showRightTitle(true)
        setRightTitle(R.string.bus_done)
        setRightTitleClickEvent {
            setNewLanguage()
        }
        setup()
        showContent(bindingView.root)
    }

    private fun setup() {
        val languages = localFlavor.supportedLanguages.map {
            LanguageKAdapterWrapper(it)
        }
        // The models are submitted before the adapter exists; attachTo below binds this same
        // dataSet to the RecyclerView.
        dataSet.submit {
            addAll(languages.asModels())
        }
        setupAdapter {
            // register the language item type with its own view type
            val viewType = viewTypeOf()
            classViewTypeRegistry.put(LanguageKAdapterWrapper::class.java, viewType)
            val itemSetup = KSubTypeSetup<LanguageKAdapterWrapper, MainItemLanguageSettingBinding>(
                MainItemLanguageSettingBinding::class.java
            )
            itemSetup.config {
            }
            itemSetup.bind {
                binding.languageTv.text = item.language.displayText
                // The icon comes from selectComp's state for this row's model at the moment the
                // row binds.
                val id = when (selectComp.isSelected(model)) {
                    true -> R.drawable.bus_icon_common_selected
                    else -> R.drawable.bus_icon_common_unselected
                }
                binding.statusIv.setImageResource(id)
            }
            itemSetup.onClick {
                selectComp.select(model)
            }
            addTypeInternal(itemSetup.build(), viewType)
            // The selector is registered as an adapter component, so the same instance that the
            // click handler and setNewLanguage use belongs to this adapter.
            addComponent(selectComp)
            val manager = LayoutManagers.Linear(this@LanguageSettingActivity)
            attachTo(dataSet, bindingView.languageRv, manager)
        }

        // Picks the first model whose language equals the app's current language. The cast holds
        // because only LanguageKAdapterWrapper models were submitted. If nothing matches, no row
        // is preselected.
        val current = dataSet.snapshot().firstOrNull {
            (it.data as LanguageKAdapterWrapper).language == LanguageKt.language
        }
        current?.let { selectComp.select(current) }
    }

    private fun setNewLanguage() {
        DialogKt.show(this) {
            message(R.string.main_change_lang)
            positive(R.string.base_confirm) {
                // This is null when no row is selected, and then confirming changes nothing.
                val language = (selectComp.current()?.data as? LanguageKAdapterWrapper)?.language
                if (language != null) {
                    // The language is stored before the two broadcasts, so listeners that react to
                    // them can read the new value.
                    LanguageKt.setLanguage(this@LanguageSettingActivity, language)
                    LiveEventBus.get("global_msg_config_change", NoneParamsMsgEvent::class.java)
                        .post(NoneParamsMsgEvent)
                    BusKt.busRoute.getOrCreate(String::class.java).post(lifecycleScope, "LANGUAGE_CHANGED")
                    toast(com.iflytek.ksf.component.getString(R.string.ko_settings_uploading_avatar))
                    // The restart is posted to the main looper with a 1000 ms delay, which leaves
                    // the toast on screen for that second before AppRestartUtil restarts the app.
                    Handler(Looper.getMainLooper()).postDelayed({
                        AppRestartUtil.simpleRestart(this@LanguageSettingActivity)
                    }, 1000)
                }
            }
            // Cancel only closes the dialog; the selection stays and the language is left
            // unchanged.
            negative(R.string.bus_str_cancel) {}
        }
    }
}
