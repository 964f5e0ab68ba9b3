// Stand-in for the speech SDK's synthesis options (com.iflytek.ai.ability.tts.aicloud).
package com.iflytek.ai.ability.tts.aicloud

/** Voice name ([vcn]) and speed 0..10 (5 normal). */
data class TtsOptions(val vcn: String = "", val speed: Int = 5)
