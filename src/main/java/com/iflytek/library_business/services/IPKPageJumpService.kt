package com.iflytek.library_business.services

/** Pinyin-PK module entry, provided through TheRouter (no member of it is called in the app yet). */
interface IPKPageJumpService
