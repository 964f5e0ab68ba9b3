package com.iflytek.clst.question

import com.iflytek.ksf.component.getString
import com.iflytek.library_business.R

/**
 * Formats an entry as its key followed by the localized percent text, filled with the value after
 * toToneAccuracyDisplayValue.
 */
object ToneAccuracyEntryFormatter : (MutableMap.MutableEntry<String, Double>) -> CharSequence {

    override fun invoke(entry: MutableMap.MutableEntry<String, Double>): CharSequence =
        "${entry.key} ${getString(R.string.hsk_correct_percent).format(entry.value.toToneAccuracyDisplayValue())}"
}

/** A tone accuracy (a 0..1 fraction, or already a percentage) as a whole percentage. */
internal fun Double.toToneAccuracyDisplayValue(): String =
    (if (this <= 1.0) this * 100 else this).let { kotlin.math.round(it).toInt().toString() }
