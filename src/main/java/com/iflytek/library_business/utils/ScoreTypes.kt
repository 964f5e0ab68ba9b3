package com.iflytek.library_business.utils

import com.iflytek.library_business.R

/** Band of a percentage score on report heads: its words and picture (80 and up good, 60 and up standard). */
enum class ScoreTypes(val displayText: Int, val displayImage: Int) {
    Good(R.string.bus_score_good, R.drawable.qu_score_good),
    Standard(R.string.bus_score_standard, R.drawable.qu_score_standard),
    Bad(R.string.bus_score_bad, R.drawable.qu_score_bad);

    /** The band's sound on a report (a raw resource name, see FeedbackSoundPlayer). */
    val soundName: String get() = "name_ringtone_score_" + name.lowercase()

    companion object {
        fun from(percent: Float): ScoreTypes = when {
            percent >= 80f -> Good
            percent >= 60f -> Standard
            else -> Bad
        }
    }
}
