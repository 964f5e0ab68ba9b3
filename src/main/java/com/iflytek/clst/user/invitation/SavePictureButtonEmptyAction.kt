/*
 * No-op action that ignores every call.
 */
package com.iflytek.clst.user.invitation

private val SavePictureButtonEmptyAction: () -> Unit = {}
