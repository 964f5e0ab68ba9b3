package com.iflytek.library_business.services

/** Live-class pages opened from other modules (a live-class push), provided through TheRouter. */
interface ILivePageJumpService {
    /** Opens live class [classId] that message [msgId] announced. */
    fun jumpLivePage(msgId: Int, classId: Int)
}
