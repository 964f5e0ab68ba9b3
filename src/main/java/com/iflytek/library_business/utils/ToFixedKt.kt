package com.iflytek.library_business.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** This number rounded half up to [digits] decimals, e.g. 2.345f.toFixed(2) == 2.35f. */
fun Float.toFixed(digits: Int): Float =
    BigDecimal(toString()).setScale(digits, RoundingMode.HALF_UP).toFloat()
