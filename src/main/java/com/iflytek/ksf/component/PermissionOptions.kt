/*
 * Holds mutable settings for permission dialogs: two display flags, four dialog string resource
 * ids that default to -1, and a map of PermissionScene entries keyed by string.
 */
package com.iflytek.ksf.component

/**
 * Every field is a var, so equals and hashCode change whenever an instance is mutated.
 */
data class PermissionOptions(
    /**
     * 是否总提示跳转到系统权限设置页面
     */
    var showGoSettingsDialogWhenNextAbandon: Boolean = false,

    /**
     * 是否显示权限说明
     */
    var showExplainMessage: Boolean = true,

    /**
     * 对话框确认按钮文字
     */
    var dialogConfirmBtnRes: Int = -1,

    /**
     * 对话框取消按钮文字
     */
    var dialogCancelBtnRes: Int = -1,

    /**
     * 禁止申请状态提的跳转到系统设置的文字
     */
    var dialogOpenSettingMessageRes: Int = -1,

    /**
     * 对话框内容
     */
    var dialogShowContentRes: Int = -1,

    /**
     * 动态配置的权限启用场景
     */
    var permissionSceneMapper: Map<String, PermissionScene> = emptyMap()
) {
}
