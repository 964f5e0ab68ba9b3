/*
 * Keeps app-wide user, VIP, level, class and home-screen settings in one singleton. Its properties
 * are delegated to a storage obtained with the name "gclp". Each property reads back its stored
 * value, or the default passed to use() when nothing is stored, and assignments go through the
 * same delegate. hasAdsRewardVip combines two of the stored timestamps.
 */
package com.iflytek.library_business.storage

import com.iflytek.ksf.component.Storage
import com.iflytek.ksf.component.useStorage

object AppSettings {

    private val storage: Storage by useStorage("gclp")

    var vip_member_type: Int by storage.use(0)
    var vip_expire_time: Long by storage.use(0L)
    var vip_b_c_user: Int by storage.use(0)
    var ad_reward_expired_time :Long by storage.use(0L)
    var system_time: Long by storage.use(0L)
    var isAppOpened : Int by storage.use(0)//开机次数
    var isLoginSucceed: Boolean by storage.use(false) //登录是否成功
    var isTourist: Boolean by storage.use(false) //游客模式
    var userEmail: String by storage.use("")//用户邮箱
    var userTel: String by storage.use("")
    var userEmailAuth: Int by storage.use(0)//邮箱认证（0 未 1 已）
    var userId: String by storage.use("")

    @JvmName("userIdValue")
    fun getUserId(): String = userId

    @JvmName("userEmailValue")
    fun getUserEmail(): String = userEmail

    @JvmName("userEmailAuthValue")
    fun getUserEmailAuth(): Int = userEmailAuth

    @JvmName("vipBCUserValue")
    fun getVip_b_c_user(): Int = vip_b_c_user
    var secretKey: String by storage.use("")
    var ai_level_id: String by storage.use("")
    var ai_level_name: String by storage.use("")
    var mock_level_id: String by storage.use("")
    var mock_level_name: String by storage.use("")
    var mock_level_type: String by storage.use("")
    var school_genre_id: String by storage.use("")
    var team_id: String by storage.use("")
    var team_name: String by storage.use("") // 班级名称
    var permissions: String by storage.use("") //是否有直播功能权限 0:无权限，其他为有权限
    var currentChannel: String by storage.use("") // 安装包指定厂商
    var userAccount: String by storage.use("") // 登录
    var userPwd: String by storage.use("") // 密码
    var evaluateTime: String by storage.use("") // 上次上传系统版本评价日期
    var homePageTabIndex: Int by storage.use(0) // 首页tab记录
    var isAiButtonStatus: Boolean by storage.use(false) // 评测按钮返回的数据
    var useNewHomeTab: Int by storage.use(-1) // 新老首页(-1:未设置，0：使用老首页，1：使用新首页）

    /**
     * 是否已获取看广告vip 还在有效期内
     */
    fun hasAdsRewardVip(): Boolean {
        // Both stored times must be positive, so the defaults of 0 always give false. For example,
        // system_time 1000 and ad_reward_expired_time 1500 give 500, which returns true.
        if (system_time > 0 && ad_reward_expired_time > 0) {
            return (ad_reward_expired_time - system_time) > 0
        }
        return false
    }

}
