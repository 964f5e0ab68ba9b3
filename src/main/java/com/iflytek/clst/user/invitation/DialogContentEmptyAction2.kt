/*
 * A second no-op callback with no arguments, with the same shape as DialogContentEmptyAction.
 */
package com.iflytek.clst.user.invitation

internal val DialogContentEmptyAction2: () -> Unit = {}
