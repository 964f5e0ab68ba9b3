package com.iflytek.library_business.media

/** A finished recording: its file and how long it lasted, in ms. */
class RecordResult(val path: String, val duration: Long)
