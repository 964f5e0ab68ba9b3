package com.iflytek.library_business.services

import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.net.KResult

/**
 * The user module's service (TheRouter provider, implemented by clst.user.UserService): refreshes
 * the signed-in user's info and tells whether it is complete.
 */
interface IUserService {
    /** Checks in the background whether the user must complete their info, and asks for it. */
    fun checkUserInfoCompleted()

    /** Fetches the user's info from the server and stores it (AppSettings ...). */
    suspend fun getUserInfo()

    suspend fun checkUserInfoCompletedResult(): Boolean

    /** The VIP combos on sale; empty when they cannot be read. */
    suspend fun getVipComboList(): List<ComboEntity>

    /** Creates an order of combo [code] for pay [channel]; null when it fails. */
    suspend fun createVipOrder(code: String, channel: String, timeTag: String): OrderEntity?

    /** Asks the server whether [orderEntity] is paid. */
    suspend fun checkPayResult(orderEntity: OrderEntity): KResult<Int>
}
