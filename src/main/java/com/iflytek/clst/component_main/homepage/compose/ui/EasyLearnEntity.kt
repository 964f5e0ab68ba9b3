package com.iflytek.clst.component_main.homepage.compose.ui

/**
 * Easy Learn Entity
 * iconRes
 * text
 * onClick
 * checkVipResource
 */

data class EasyLearnEntity(
    val iconRes: Int,
    val text: String,
    val onClick: () -> Unit = {},
    val checkVipResource: Boolean = false
) {
    /** The home's entry table names them icon / name / vipBox (VIP-only entry). */
    constructor(icon: Int, name: String, vipBox: Boolean = false, onClick: () -> Unit = {}) :
        this(iconRes = icon, text = name, onClick = onClick, checkVipResource = vipBox)
}
