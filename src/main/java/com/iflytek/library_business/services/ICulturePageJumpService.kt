package com.iflytek.library_business.services

/** Chinese-culture module entry, provided through TheRouter. */
interface ICulturePageJumpService {
    /** Opens the culture home at a section: 1 recitation, 2 poems, 3 idioms, 5 calligraphy. */
    fun jumpCultureHome(section: Int)
}
