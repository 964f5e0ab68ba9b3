// Stand-in for the audio player library com.iflytek.library_audioplayer (not served by any registry).
package com.iflytek.library_audioplayer

import android.content.Context
import android.net.Uri

object Extensions {
    /** The android.resource URI of raw resource [resId] of the app. */
    fun getRawUri(resId: Int, context: Context): Uri =
        Uri.parse("android.resource://${context.packageName}/$resId")
}
