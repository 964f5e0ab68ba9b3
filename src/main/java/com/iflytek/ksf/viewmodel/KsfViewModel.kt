package com.iflytek.ksf.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base view model: may write Vue states (StateVisitor) and keep its state objects across
 * instances through ViewModelStateCache.
 */
open class KsfViewModel : ViewModel(), Vue.StateVisitor {
    /** How cacheState keeps states; None (the default) keeps nothing. */
    protected open val stateCacheStrategy: StateCacheStrategy = StateCacheStrategy.None

    /** The cached state of the same class if there is one, else initial. */
    protected fun <S : Any> cachedState(initial: S): S =
        ViewModelStateCache.get(this, initial, stateCacheStrategy) ?: initial

    protected fun cacheState(state: Any) {
        ViewModelStateCache.put(this, state, stateCacheStrategy)
    }
}
