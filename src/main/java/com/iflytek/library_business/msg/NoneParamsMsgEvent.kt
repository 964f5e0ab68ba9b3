package com.iflytek.library_business.msg

/** Event without content, posted on LiveEventBus keys that only signal that something changed. */
object NoneParamsMsgEvent
