/*
 * No-op Bitmap consumer that discards any picture passed to it.
 */
package com.iflytek.clst.user.invitation

import android.graphics.Bitmap

private val InvitationShareLayoutEmptySavePictureCallback: (Bitmap) -> Unit = {}
