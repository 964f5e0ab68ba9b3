/*
 * Each function runs one MainMsgApi request inside BaseRepository.safeApiCall and returns that
 * KResult as it comes. MsgActivity uses msgList and readAll, and TeacherMsgDetailActivity uses
 * msgDetail.
 */
package com.iflytek.clst.component_main.msg

import com.iflytek.clst.component_main.api.MainMsgApi
import com.iflytek.clst.component_main.api.MsgBean
import com.iflytek.clst.component_main.api.MsgListData
import com.iflytek.library_business.api.NewMsgData
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager

/** The message screens' requests; failures come back as KResult.Error. */
object MsgRepository : BaseRepository() {
    /**
     * A getter rather than a stored val: every request asks RetrofitManager.service again.
     */
    private val api: MainMsgApi
        get() = RetrofitManager.service(MainMsgApi::class.java)

    suspend fun msgList(): KResult<MsgListData> = safeApiCall { api.msgList() }

    suspend fun unreadNum(): KResult<NewMsgData> = safeApiCall { api.unreadNum() }

    suspend fun msgDetail(messageId: String): KResult<MsgBean> = safeApiCall { api.msgDetail(messageId) }

    suspend fun readAll(): KResult<NewMsgData> = safeApiCall { api.readAll() }
}
