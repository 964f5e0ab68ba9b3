@file:JvmName("UniversalLogManagerKt")

package com.iflytek.universal.logger.core

/**
 * A new delegate per access, tagged with the runtime class's simple name.
 */
val Any.log: LoggerDelegate
    get() = LoggerDelegate(this::class.java.simpleName)
