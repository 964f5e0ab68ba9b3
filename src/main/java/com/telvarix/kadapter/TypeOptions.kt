package com.telvarix.kadapter

/** The options of a view type (span size ...), whatever its item and binding. */
typealias TypeOptions = TypeOption<*, *>
