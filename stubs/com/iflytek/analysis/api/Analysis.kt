// Stand-in for the iFlytek analytics SDK entry point (com.iflytek.analysis.api.Analysis). Nothing
// leaves the device: events are kept in memory (newest last, bounded) with the common properties
// merged in, and handed to the providers registered in setup. Events logged before init (i.e.
// before privacy consent) wait and are delivered by init, as the SDK does.
package com.iflytek.analysis.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log

object Analysis {
    private const val TAG = "Analysis"
    private const val MAX_EVENTS = 500

    data class Event(val name: String, val params: Map<String, Any?>, val time: Long)

    private val lock = Any()
    private var providers: List<AnalysisProvider> = emptyList()
    private val commonProperty = linkedMapOf<String, String>()
    private val recorded = ArrayDeque<Event>()
    private val pending = mutableListOf<Event>()
    private val reportedErrors = mutableListOf<Throwable>()

    var params: AnalysisParams? = null
        private set

    val isInitialized: Boolean
        get() = params != null

    /** Every event logged so far (common properties merged in), oldest first. */
    val events: List<Event>
        get() = synchronized(lock) { recorded.toList() }

    val errors: List<Throwable>
        get() = synchronized(lock) { reportedErrors.toList() }

    fun setup(application: Application, block: AnalysisSetupScope.() -> Unit) {
        val scope = AnalysisSetupScope(application).apply(block)
        synchronized(lock) { providers = scope.providers.toList() }
    }

    /**
     * Starts reporting. activity is the one on screen when the user consented (null when no
     * consent was asked); a second call is ignored.
     */
    fun init(context: Context, params: AnalysisParams, activity: Activity?) {
        val waiting: List<Event>
        synchronized(lock) {
            if (this.params != null) return
            this.params = params
            waiting = pending.toList()
            pending.clear()
        }
        providers.forEach { it.init(context.applicationContext ?: context, params) }
        waiting.forEach { dispatch(it) }
    }

    fun setCommonProperty(properties: Map<String, String>) {
        synchronized(lock) { commonProperty.putAll(properties) }
    }

    /** The SDK's second event call (events of the older pages); recorded like logEvent. */
    fun logEvent2(eventId: String, eventAttributes: Map<String, Any?> = emptyMap()) = logEvent(eventId, eventAttributes)

    fun logEvent(eventId: String, eventAttributes: Map<String, Any?> = emptyMap()) {
        val record: Event
        val ready: Boolean
        synchronized(lock) {
            record = Event(eventId, commonProperty + eventAttributes, System.currentTimeMillis())
            recorded.addLast(record)
            while (recorded.size > MAX_EVENTS) recorded.removeFirst()
            ready = this.params != null
            if (!ready) pending.add(record)
        }
        if (ready) dispatch(record)
    }

    fun report(error: Throwable) {
        synchronized(lock) { reportedErrors.add(error) }
        Log.e(TAG, "report", error)
        providers.forEach { runCatching { it.report(error) } }
    }

    private fun dispatch(event: Event) {
        if (params?.debug == true) Log.d(TAG, "${event.name} ${event.params}")
        providers.forEach { runCatching { it.logEvent(event.name, event.params) } }
    }
}
