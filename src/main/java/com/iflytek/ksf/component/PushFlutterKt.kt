package com.iflytek.ksf.component

import android.os.Bundle

/** Opens a Flutter page, as RouterKt.pushFlutter (top-level form, like push). */
fun pushFlutter(page: String, block: Bundle.() -> Unit = {}) = RouterKt.pushFlutter(page, block)
