/*
 * Keeps a bounded, synchronized list of key/value trace entries: setTraceId appends and evicts the
 * oldest entry once ten are held, getTraceIdFromKey returns the value of the first entry whose key
 * matches, and clearCacheList empties the list.
 */
package com.iflytek.library_business.storage

import com.iflytek.universal.logger.core.Logger

/**
 * 存储retrofit网络请求拦截器中key对应的value
 * 1.用于存放当前进行拦截的http请求与traceID之间的映射
 */
object RetrofitInterceptorCache {
    //最多保留10条,超出时移除最早的一条
    private val traceIdCacheList = mutableListOf<TraceIdBean>()

    /**
     * 存储请求ID
     */
    @Synchronized
    fun setTraceId(data: TraceIdBean) {
        try {
            if (traceIdCacheList.size < 10) {
                traceIdCacheList.add(data)
            } else {
                traceIdCacheList.removeFirst()
                traceIdCacheList.add(data)
            }
        } catch (e: Exception) {
            Logger.e("RetrofitInterceptorCache-http", "操作traceId缓存队列异常 ${e.message}")
        }
    }

    /**
     * 获取请求ID
     */
    @Synchronized
    fun getTraceIdFromKey(key: String): String? {
        // With duplicate keys the oldest surviving entry wins, and an unknown key yields null.
        val bean = traceIdCacheList.firstOrNull { it.key == key }
        return bean?.value
    }

    @Synchronized
    fun clearCacheList() {
        traceIdCacheList.clear()
    }
}
