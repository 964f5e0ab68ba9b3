/*
 * Supplies startup data to the UI. getUpgradeInfo, getIP and getWizardInfo wrap a
 * StartupRepository call in a liveData builder, which fetches when observed. hasHskLevel reads the
 * stored level off the main thread and reports only whether it is non-empty. The repository is
 * created on first use.
 */
package com.iflytek.clst.component_main.startup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_main.api.LoginOPTServerApiEntity
import com.iflytek.clst.component_main.api.WizardInfo
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServerNotifyViewModel : ViewModel() {
    val repository by lazy { StartupRepository() }

    /**
     * Each call returns a new LiveData, so every caller starts its own fetch.
     */
    fun getUpgradeInfo(): LiveData<KResult<LoginOPTServerApiEntity>> = liveData {
        val data = repository.fetchOptServerData()

        emit(data)
    }

    /**
     * 判断 HSK 等级信息是否存在
     * */
    fun hasHskLevel(
        scope: CoroutineScope? = viewModelScope,
        block: suspend (Boolean) -> Unit
    ): Job {

        // A null scope falls back to a fresh IO scope tied to no lifecycle; the lookup always runs
        // on IO.
        return (scope ?: CoroutineScope(Dispatchers.IO)).launch(Dispatchers.IO) {
            // A failed read yields null, which counts as no level, just as an empty string does.
            val strLevel = Fetcher.fetch(
                {
                    LevelRoom.getLevel()
                }, errorReturn = null, // 失败返回值
            )

            withContext(Dispatchers.Main) {
                // A null or "" level gives false; any other text gives true.
                block.invoke(!strLevel.isNullOrEmpty())
            }
        }
    }

    fun getIP(): LiveData<String> = liveData {
        val data = repository.getIP()
        emit(data)
    }

    fun getWizardInfo(): LiveData<KResult<WizardInfo>> = liveData {
        emit(repository.getWizardInfo())
    }
}
