/*
 * In-memory cache of state objects, keyed by view model class name plus state class name. put
 * stores entries only for Cache and Disk, and get reads for those strategies only, so None always
 * misses.
 */
package com.iflytek.ksf.viewmodel

import android.content.SharedPreferences

internal object ViewModelStateCache {
    private val cacheMap = mutableMapOf<String, Any>()
    val cache get() = cacheMap

    val sp: SharedPreferences by lazy(ViewModelStateCacheSp)

    /**
     * 从缓存中取出并还原state
     */
    fun <S : Any> get(viewModel: KsfViewModel, state: S, strategy: StateCacheStrategy): S? {
        if (strategy == StateCacheStrategy.None) {
            return null
        }
        val key = state.javaClass.canonicalName

        // For example, view model a.Vm with state a.St gives the id "a.Vm-a.St".
        val id = "${viewModel.javaClass.canonicalName}-$key"

        if (strategy == StateCacheStrategy.Cache || strategy == StateCacheStrategy.Disk) {
            val result = cacheMap[id]
            // The stored class must equal the requested one, so the cast cannot return a different
            // type.
            if (result != null && result.javaClass == state.javaClass) {
                return result as S?
            }
        }

        return null
    }

    fun put(viewModel: KsfViewModel, state: Any, strategy: StateCacheStrategy) {
        val key = state.javaClass.canonicalName

        val id = "${viewModel.javaClass.canonicalName}-$key"

        if (strategy == StateCacheStrategy.Cache || strategy == StateCacheStrategy.Disk) {
            // Overwrites any earlier state with the same id.
            cacheMap[id] = state
            return
        }
    }

}
