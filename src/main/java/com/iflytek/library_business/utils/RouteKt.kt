package com.iflytek.library_business.utils

import android.os.Bundle
import com.iflytek.ksf.component.RouterKt

/**
 * Opens the TheRouter page at path; block fills its extras, e.g.
 * routeTo("/main_a/main2") { putBoolean("key_need_login", true) }.
 */
fun routeTo(path: String, block: Bundle.() -> Unit = {}) = RouterKt.push(path, block)

/** The same for a path string: "/main_a/pick_hsk_level".routeTo { putBoolean("closeable", true) }. */
@JvmName("routeToPath")
fun String.routeTo(block: Bundle.() -> Unit = {}) = routeTo(this, block)
