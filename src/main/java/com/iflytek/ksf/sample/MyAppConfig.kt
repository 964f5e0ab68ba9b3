/*
 * Keeps user settings as properties delegated to storage from useStorage, each giving prefs.use an
 * initial value.
 */
package com.iflytek.ksf.sample

import com.iflytek.ksf.component.useStorage

object MyAppConfig {
    //持久化方案的管理
    private val prefs by useStorage()
    //用户名字
    var userName by prefs.use("Ming")

    //年龄
    var userAge by prefs.use(
            0,
            name = "UserAge1"
    )

    //类型
    var userType by prefs.use(
            "adult"
    ) { it }
}
