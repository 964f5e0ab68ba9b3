package com.iflytek.ksf.component

/**
 * title: 权限回调结果
 *
 * @param grant 所有权限最终之后返回成功才为 true
 * @param deniedPermissions 拒绝的权限列表
 * @param fromSystem 结果回调是否是系统结果回调
 * @param dinedAndNotAllowRequest 拒绝或者禁止
 */
data class PermissionResult(
    val grant: Boolean = true,
    val deniedPermissions: List<String> = emptyList(),
    val fromSystem: Boolean = true,
    val dinedAndNotAllowRequest: Boolean = false
)
