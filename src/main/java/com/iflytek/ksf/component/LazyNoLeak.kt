package com.iflytek.ksf.component

/**
 * Lazy value for a page's members (dialogs, views): made on first use on the main thread, without
 * the lock of lazy(), so it holds nothing beyond its owner.
 */
fun <T> lazyNoLeak(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
