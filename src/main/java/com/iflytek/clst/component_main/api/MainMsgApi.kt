package com.iflytek.clst.component_main.api

import com.iflytek.library_business.api.NewMsgData
import com.iflytek.library_business.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** One message to the student (from a teacher or the system). is_read: 1 read, 0 unread. */
data class MsgBean(
    val message_id: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val sender: String? = null,
    val create_time: String? = null,
    val is_read: Int = 0,
)

data class MsgListData(
    val list: List<MsgBean> = emptyList(),
)

/** The user's messages, relative to AppConfigManager.config.baseUrl. */
interface MainMsgApi {
    @GET("api/msg/list")
    suspend fun msgList(): BaseResponse<MsgListData>

    @GET("api/msg/unread_num")
    suspend fun unreadNum(): BaseResponse<NewMsgData>

    /** The message; the server marks it read. */
    @GET("api/msg/detail")
    suspend fun msgDetail(@Query("message_id") messageId: String): BaseResponse<MsgBean>

    @FormUrlEncoded
    @POST("api/msg/read_all")
    suspend fun readAll(@Field("all") all: Int = 1): BaseResponse<NewMsgData>
}
