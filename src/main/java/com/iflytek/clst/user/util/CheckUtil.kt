package com.iflytek.clst.user.util

/** Format checks of what the user types as account, phone, e-mail and password. */
object CheckUtil {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val PHONE = Regex("^\\+?[0-9]{6,15}$")

    fun checkAccount(account: String?): Boolean = !account.isNullOrBlank()

    fun checkEmail(email: String?): Boolean = email != null && EMAIL.matches(email.trim())

    fun checkPhone(phone: String?): Boolean = phone != null && PHONE.matches(phone.trim())

    /** A verification code: 4 to 8 digits. */
    fun checkCode(code: String?): Boolean = code != null && code.trim().matches(Regex("[0-9]{4,8}"))

    /** 6 to 20 characters, no spaces. */
    fun checkPassword(password: String?): Boolean =
        password != null && password.length in 6..20 && password.none { it.isWhitespace() }
}
