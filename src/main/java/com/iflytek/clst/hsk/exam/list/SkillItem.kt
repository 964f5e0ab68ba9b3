/*
 * Describes one skill entry: icon, label, click callback and whether VIP access is checked.
 */
package com.iflytek.clst.hsk.exam.list

data class SkillItem(
    /**
     * 图标资源ID
     */
    val imgRes: Int,

    /**
     * 文本
     */
    val name: String,

    /**
     * item点击回调
     */
    val onClick: () -> Unit = {},

    /**
     * 是否检查会员权限
     */
    val requireVip: Boolean = false
)
