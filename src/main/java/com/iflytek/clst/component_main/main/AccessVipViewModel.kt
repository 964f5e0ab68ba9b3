/*
 * Exposes the invitation campaign switches as LiveData, loaded through the shared MainRepository
 * instance.
 */
package com.iflytek.clst.component_main.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.iflytek.clst.component_main.api.InvitationCfgItem
import com.iflytek.library_business.net.KResult

class AccessVipViewModel : ViewModel() {
    private val repo by lazy { MainRepository.getInstance() }

    /**
     * The liveData builder starts the request once an observer becomes active, then emits the
     * KResult as is, whether success or failure.
     */
    val invitationCfg: LiveData<KResult<List<InvitationCfgItem>>> = liveData { emit(repo.getInvitationCfg()) }
}
