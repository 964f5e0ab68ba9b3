package com.iflytek.library_business.extensions

/** A request to (re)load a LiveData source: None the first load, Repeat a reload of the same data. */
enum class LiveDataState { None, Repeat }
