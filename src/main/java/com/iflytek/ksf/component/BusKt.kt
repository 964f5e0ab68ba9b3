package com.iflytek.ksf.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * An in-process event bus: one channel per event class, shared by everyone who asks for it.
 */
object BusKt {
    /** The bus for route and page events (e.g. "FINISH_ROUTE_TEMP_ACTIVITY", "LANGUAGE_CHANGED"). */
    val busRoute = Bus()

    class Bus {
        private val channels = mutableMapOf<Class<*>, BusChannel<*>>()

        @Suppress("UNCHECKED_CAST")
        fun <T> getOrCreate(clazz: Class<T>): BusChannel<T> = synchronized(channels) {
            channels.getOrPut(clazz) { BusChannel<T>() } as BusChannel<T>
        }
    }

    /**
     * Events are not replayed: an observer receives only what is posted while it is collecting.
     * Each observation lasts as long as its scope.
     */
    class BusChannel<T> {
        private val flow = MutableSharedFlow<T>(extraBufferCapacity = 16)

        fun post(scope: CoroutineScope, value: T) {
            scope.launch { flow.emit(value) }
        }

        fun observe(scope: CoroutineScope, observer: (T) -> Unit) {
            scope.launch { flow.collect { observer(it) } }
        }
    }
}
