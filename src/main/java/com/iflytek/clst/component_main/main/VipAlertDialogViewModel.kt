package com.iflytek.clst.component_main.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.services.IUserService
import com.therouter.TheRouter
import kotlinx.coroutines.launch

/** The oversea VIP dialog: combos, the order and its pay result, through the user module's IUserService. */
class VipAlertDialogViewModel : ViewModel() {
    private val userService: IUserService? get() = TheRouter.get(IUserService::class.java)

    /** The SKU being paid, "" before a payment. */
    var skuCode = ""
    var comboList: List<ComboEntity>? = null
        private set

    private val _showPayDlg = MutableLiveData(false)
    val showPayDlg: LiveData<Boolean> = _showPayDlg

    private val _payResult = MutableLiveData<KResult<Int>>()
    val payResult: LiveData<KResult<Int>> get() = _payResult

    /** The combos on sale; empty when they could not be loaded. */
    val vipConfig: LiveData<List<ComboEntity>?> = liveData {
        val list = userService?.getVipComboList()
        comboList = list
        emit(list)
    }

    fun showPayDlg() = _showPayDlg.postValue(true)

    fun dismissPayDlg() = _showPayDlg.postValue(false)

    /** The created order, null when it could not be created. */
    fun createOrder(code: String, channel: String): LiveData<OrderEntity?> = liveData {
        emit(userService?.createVipOrder(code, channel, System.currentTimeMillis().toString()))
    }

    fun checkPayResult(entity: OrderEntity) {
        viewModelScope.launch {
            val service = userService ?: return@launch
            _payResult.postValue(service.checkPayResult(entity))
        }
    }
}
