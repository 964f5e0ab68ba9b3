/*
 * MainViewModel drives three LiveData from one trigger: each loadTrigger() sets it, and switchMap
 * starts a fresh liveData block per source, which emits one repository result. The engine config
 * result is also passed to EngineConfigResultHandler. Avatar uploads publish to their own
 * LiveData, and pay checks go through an IUserService looked up with TheRouter.
 */
package com.iflytek.clst.component_main.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_main.api.AvatarApiEntity
import com.iflytek.clst.component_main.api.EngineConfigEntity
import com.iflytek.clst.component_main.api.InvitationCfgItem
import com.iflytek.clst.component_main.api.UserBaseInfoData
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.services.IUserService
import com.therouter.TheRouter
import kotlinx.coroutines.launch

/**
 * The main shell's data. Each loadTrigger() reloads the user's base info, the invitation
 * switches and the speech engine address (stored when the server sends one).
 */
class MainViewModel(private val repository: MainRepository = MainRepository.getInstance()) : ViewModel() {
    private val trigger = MutableLiveData<Unit>()

    /**
     * switchMap runs only while the result is observed, and each trigger replaces the previous
     * source, so an older request's result is no longer delivered.
     */
    val userInfo: LiveData<KResult<UserBaseInfoData>> = trigger.switchMap {
        liveData { emit(repository.getUserBaseInfo()) }
    }

    val invitationCfg: LiveData<KResult<List<InvitationCfgItem>>> = trigger.switchMap {
        liveData { emit(repository.getInvitationCfg()) }
    }

    val evaluateAddress: LiveData<KResult<EngineConfigEntity>> = trigger.switchMap {
        liveData { emit(repository.getEngineConfig().also(EngineConfigResultHandler)) }
    }

    private val _avatarResult = MutableLiveData<KResult<AvatarApiEntity>>()
    val avatarResult: LiveData<KResult<AvatarApiEntity>> = _avatarResult

    fun loadTrigger() {
        // setValue notifies observers even though the value is always Unit, so each call triggers
        // a reload; it must be called on the main thread.
        trigger.value = Unit
    }

    fun uploadAvatar(path: String) {
        viewModelScope.launch { _avatarResult.value = repository.uploadAvatar(path) }
    }

    /** Asks the server for the pay state of a stored purchase. */
    fun checkPayResult(entity: OrderEntity): LiveData<KResult<Int>> = liveData {
        val service = TheRouter.get(IUserService::class.java)
        // When no IUserService is registered nothing is emitted, so observers never receive a
        // value.
        if (service != null) emit(service.checkPayResult(entity))
    }
}
