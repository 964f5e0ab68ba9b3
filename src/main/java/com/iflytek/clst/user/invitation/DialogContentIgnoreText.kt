/*
 * A text callback that ignores its string, for use where updates are not needed.
 */
package com.iflytek.clst.user.invitation

internal val DialogContentIgnoreText: (value: String) -> Unit = {}
