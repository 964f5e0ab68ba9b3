/*
 * No-op callback for places that require a () -> Unit but must do nothing.
 */
package com.iflytek.clst.user.invitation

private val InvitationShareContentEmptyAction: () -> Unit = {}
