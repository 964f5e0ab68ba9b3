// Stand-in for the speech SDK's evaluation platform (com.iflytek.ai.platform.sinewave); only its settings are kept.
package com.iflytek.ai.platform.sinewave

import com.iflytek.ai.AISdk

class SineWave(setup: AISdk.Setup, val appId: String, val url: String) {
    init { setup.register(this) }
}
