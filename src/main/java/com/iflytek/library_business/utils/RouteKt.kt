package com.iflytek.library_business.utils

import android.os.Bundle
import com.iflytek.ksf.component.RouterKt

/**
 * Opens the TheRouter page at path; block fills its extras, e.g.
 * routeTo("/main_a/main2") { putBoolean("key_need_login", true) }.
 */
fun routeTo(path: String, block: Bundle.() -> Unit = {}) = RouterKt.push(path, block)
