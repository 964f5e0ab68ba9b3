package com.iflytek.library_business.utils

import android.util.Patterns

/**
 * The account password rule: 6 to 20 characters of ASCII letters and digits, with at least one
 * letter and one digit.
 */
fun isValidPassword(password: String): Boolean =
    password.length in 6..20 &&
        password.all { it in '0'..'9' || it in 'a'..'z' || it in 'A'..'Z' } &&
        password.any { it.isLetter() } && password.any { it.isDigit() }

/** Whether this is an e-mail address (name@domain.tld). */
fun String.isValidMail(): Boolean = isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(trim()).matches()
