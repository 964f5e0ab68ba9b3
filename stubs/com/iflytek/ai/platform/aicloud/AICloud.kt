// Stand-in for the speech SDK's cloud platform (com.iflytek.ai.platform.aicloud); only its settings are kept.
package com.iflytek.ai.platform.aicloud

import com.iflytek.ai.AISdk

class AICloud(setup: AISdk.Setup, val appId: String, val secretKey: String, val apiKey: String) {
    init { setup.register(this) }
}
