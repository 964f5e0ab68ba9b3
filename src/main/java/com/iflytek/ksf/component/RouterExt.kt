package com.iflytek.ksf.component

import android.os.Bundle

/** RouterKt.push without the qualifier. */
fun push(path: String, block: Bundle.() -> Unit = {}) = RouterKt.push(path, block)

/** Opens this Flutter route through RouterKt.pushFlutter2. */
fun String.pushFlutter2(block: Bundle.() -> Unit = {}) = RouterKt.pushFlutter2(this, block)

/** Opens this route through RouterKt.push. */
@JvmName("pushPath")
fun String.push(block: Bundle.() -> Unit = {}) = RouterKt.push(this, block)
