/*
 * Sends each log call to every logger in a list held in an atomic reference. The list is replaced
 * as a whole rather than changed in place, so readers iterate a stable snapshot. The log methods
 * throw until initialize has run. Until then addLogger and removeLogger do nothing and getLoggers
 * returns an empty list. Only the first initialize takes effect until shutdown resets the flag and
 * closes the loggers. A logger that throws is reported to stderr and skipped, so the others still
 * get the message.
 */
package com.iflytek.universal.logger.core

import java.util.concurrent.atomic.AtomicReference

object UniversalLogManager {
    
    private val loggers = AtomicReference<List<UniversalLogger>>(emptyList())
    private val isInitialized = AtomicReference(false)
    
    fun initialize(loggers: List<UniversalLogger>) {
        // A second call is ignored: initialize(A) followed by initialize(B) keeps only A.
        if (isInitialized.compareAndSet(false, true)) {
            // Copies the list, so later changes to the caller's list never reach the dispatcher.
            UniversalLogManager.loggers.set(loggers.toList())
        }
    }
    
    fun initialize(logger: UniversalLogger) {
        initialize(listOf(logger))
    }
    
    fun addLogger(logger: UniversalLogger) {
        if (isInitialized.get()) {
            // Copy, modify and swap: if another thread installed a new list after the snapshot,
            // compareAndSet fails and the add retries on the fresh list.
            do {
                val snapshot = loggers.get()
                val currentLoggers = snapshot.toMutableList()
                currentLoggers.add(logger)
            } while (!loggers.compareAndSet(snapshot, currentLoggers))
        }
    }
    
    fun removeLogger(logger: UniversalLogger) {
        if (isInitialized.get()) {
            do {
                val snapshot = loggers.get()
                val currentLoggers = snapshot.toMutableList()
                // Removes only the first equal entry, so a logger added twice stays registered
                // once.
                currentLoggers.remove(logger)
            } while (!loggers.compareAndSet(snapshot, currentLoggers))
        }
    }
    
    fun getLoggers(): List<UniversalLogger> {
        return if (isInitialized.get()) loggers.get().toList() else emptyList()
    }
    
    private fun ensureInitialized() {
        if (!isInitialized.get()) {
            throw IllegalStateException("UniversalLogManager must be initialized before use. Call initialize() first.")
        }
    }
    
    private inline fun executeLogOperation(operation: (UniversalLogger) -> Unit) {
        ensureInitialized()
        // Iterates the list current at call time; a concurrent add or remove affects only later
        // calls.
        loggers.get().forEach { logger ->
            try {
                operation(logger)
            } catch (e: Exception) {
                System.err.println("Logger error: ${e.message}")
            }
        }
    }
    
    fun v(tag: String, message: String, throwable: Throwable? = null) {
        executeLogOperation { it.v(tag, message, throwable) }
    }
    
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        executeLogOperation { it.d(tag, message, throwable) }
    }
    
    fun i(tag: String, message: String, throwable: Throwable? = null) {
        executeLogOperation { it.i(tag, message, throwable) }
    }
    
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        executeLogOperation { it.w(tag, message, throwable) }
    }
    
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        executeLogOperation { it.e(tag, message, throwable) }
    }
    
    fun flush() {
        if (!isInitialized.get()) return // Flushing before initialization is a no-op
        ensureInitialized()
        loggers.get().forEach { logger ->
            try {
                logger.flush()
            } catch (e: Exception) {
                System.err.println("Logger error: ${e.message}")
            }
        }
    }
    
    fun shutdown() {
        // Resetting the flag lets a later initialize succeed again.
        if (isInitialized.compareAndSet(true, false)) {
            val currentLoggers = loggers.getAndSet(emptyList())
            currentLoggers.forEach { logger ->
                try {
                    logger.close()
                } catch (e: Exception) {
                    System.err.println("Failed to close logger: ${e.message}")
                }
            }
        }
    }
}
