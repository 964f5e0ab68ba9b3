// Stand-in for the audio player library com.iflytek.library_audioplayer (not served by any registry).
package com.iflytek.library_audioplayer

/** Events of an EAudioUserManager; override those of interest. */
abstract class OnPlayerEventListener {
    open fun onBuffering() {}
    open fun onPlayerReady() {}
    open fun onPlayFinished() {}
    open fun onPlayerStop() {}
    open fun onError(errorMsg: String) {}
    open fun onPlayerPause() {}
    open fun onPlayerResume() {}
    /** Playing progress, 0..1 (not reported by this stand-in). */
    open fun onProgress(percent: Double) {}
}
