/*
 * Loads mock exam levels into a single-selection list grouped under section headers, and saves the
 * level the user picks. getLevelList fills dataSet from MockRepository and preselects the item
 * whose id matches AppSettings.mock_level_id. setLevel reads the selector's current model, sends
 * its id to the repository, stores id and name in AppSettings, then posts a refresh message on the
 * String bus. getLevelList must run first, since the selector chooses among dataSet's models.
 */
package com.iflytek.clst.hsk.home

import androidx.lifecycle.viewModelScope
import com.iflytek.clst.hsk.MockLevelType
import com.iflytek.clst.hsk.MockRepository
import com.iflytek.clst.hsk.UISection
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.viewmodel.KsfViewModel
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.AppSettings
import com.therouter.TheRouter
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.KModel
import com.telvarix.kadapter.SelectorTypes
import com.telvarix.kadapter.component.KSelectorComponent
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.submit

class SelectMockLevelViewModel : KsfViewModel() {

    val dataSet = dataSetOf()

    val selectorComponent = KSelectorComponent(SelectorTypes.Single) {
        // Section headers cannot be selected
        interceptor = { model, index ->
            model.data is UISection
        }
    }

    fun getLevelList(): Vue.AsyncState<Unit> = Vue.method(viewModelScope) {
        TheRouter.get(IUserService::class.java)?.getUserInfo()
        val list = MockRepository.getMockLevelList()
        dataSet.submit {
            list.forEach { levelType ->
                if (MockTypes.from(levelType.level_type).support) {
                    add(UISection(levelType.level_name).asModel())
                    levelType.levels.forEach {
                        if (MockLevelTypes.from(it.levelName).support) {
                            add(it.asModel())
                        }
                    }
                }
            }
        }
        // Pairs each matching model with its typed data, so the match is made on the data's id
        // while the model itself is handed to the selector.
        val models = dataSet.ofType<MockLevelType.LevelItem>()
        // If no item has the stored id, as on a first run, nothing is preselected.
        models.firstOrNull { AppSettings.mock_level_id == it.second.id }?.let {
            selectorComponent.select(it.first)
        }
    }

    suspend fun setLevel(): KFuture<Unit> = Vue.methodSuspend {
        // With no selection, the method returns before saving or posting anything.
        val level = selectorComponent.current()?.let { it.data as MockLevelType.LevelItem }
            ?: return@methodSuspend
        MockRepository.setMockLevel(level.id)
        AppSettings.mock_level_id = level.id
        AppSettings.mock_level_name = level.levelName
        BusKt.busRoute.getOrCreate(String::class.java).post(viewModelScope, "REFRESH_HOME_MOCK_LIST")
    }

    /**
     * The cast cannot fail because the filter keeps only models whose data is T.
     */
    private inline fun <reified T> KDataSet.ofType() = snapshot()
        .filter { it.data is T }
        .map { Pair(it, it.data as T) }

    private inline fun <reified T> KDataSet.snapshotOfType() = snapshot()
        .filter { it.data is T }
        .mapIndexed { index, item -> DataSetItem(item, item.data as T, index) }

    data class DataSetItem<T>(val model: KModel, val data:T, val index:Int)
}
