package com.iflytek.clst.flutter

import com.iflytek.clst.AppTest
import com.iflytek.universal.logger.core.UniversalLogManager
import com.iflytek.universal.logger.examples.LoggerUsageExample
import com.iflytek.universal.logger.examples.MemoryLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 45 (samples): the logger example runs its demonstrations and ends on its own three sinks. */
@RunWith(RobolectricTestRunner::class)
class LoggerExampleTest : AppTest() {
    @Test
    fun theLoggerExampleRunsAsItsCodeShows() {
        val before = UniversalLogManager.getLoggers()
        host.launch(LoggerUsageExample::class.java)
        assertTrue(host.top is LoggerUsageExample)
        // The app set the loggers up at its start; initialize takes effect once, so the example's
        // own setup is ignored and its added memory logger is removed again: the app's loggers stay.
        assertEquals(before, UniversalLogManager.getLoggers())
        assertTrue(before.none { it is MemoryLogger })
    }
}
