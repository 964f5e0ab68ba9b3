// Stand-in for the speech toolbox com.iflytek.elst.aitoolbox (voices of its synthesizer).
package com.iflytek.elst.aitoolbox

/** Voices of the speech synthesizer. */
enum class Vcn { FEMALE_VOICE, MALE_VOICE }

/** Usual speaking speed of each voice. */
enum class VcnS(val speed: Int) { FEMALE_SPEED(5), MALE_SPEED(5) }
