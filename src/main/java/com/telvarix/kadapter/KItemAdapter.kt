package com.telvarix.kadapter

/** The built setup of one item type (KSubTypeSetup.build()), as adapters hold it under a view type. */
typealias KItemAdapter<M, B> = TypeOption<M, B>
