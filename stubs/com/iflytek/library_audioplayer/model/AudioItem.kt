// Stand-in for the audio player library com.iflytek.library_audioplayer (not served by any registry).
package com.iflytek.library_audioplayer.model

import android.net.Uri

/** One audio to play: [path] names it, [uri] locates it; [type] 1 = app resource, 2 = file or URL. */
class AudioItem(val path: String, val uri: Uri, val type: Int)
