package com.iflytek.ksf.component

import androidx.annotation.StringRes

/**
 * A permission with the message that explains to the user why it is asked for.
 */
data class PermissionScene(
    val permission: String,
    @StringRes val explainMessage: Int
)

/** The settings shortcut, also reachable without the PermissionKt qualifier. */
typealias PermissionDeniedHandler = PermissionKt.PermissionDeniedHandler
