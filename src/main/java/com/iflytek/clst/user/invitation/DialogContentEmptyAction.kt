/*
 * A no-op callback with no arguments, for use where an action is required.
 */
package com.iflytek.clst.user.invitation

internal val DialogContentEmptyAction: () -> Unit = {}
