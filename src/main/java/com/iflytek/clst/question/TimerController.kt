package com.iflytek.clst.question

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData

/**
 * Count-down of an answer screen (a paper's or a segment's time). [remindTime] gives the
 * milliseconds left, updated every second; when it reaches 0 the timeout callback runs once.
 * [pause]/[resume] stop and continue the count (the screen left / came back); [resetPause] forgets
 * a pause when the screen is closed.
 */
class TimerController {

    enum class TimerState { Idle, Started, Paused, Finished }

    val remindTime = MutableLiveData(0L)

    var timerState: TimerState = TimerState.Idle
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var endAt = 0L
    private var leftOnPause = 0L
    private var timeoutCallback: (() -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            val left = (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
            remindTime.value = left
            if (left == 0L) {
                timerState = TimerState.Finished
                timeoutCallback?.invoke()
            } else {
                handler.postDelayed(this, minOf(1000L, left))
            }
        }
    }

    fun setTimeoutCallback(callback: () -> Unit) {
        timeoutCallback = callback
    }

    /** Starts counting [millis] down (a running count is replaced). */
    fun start(millis: Long) {
        handler.removeCallbacks(tick)
        endAt = SystemClock.elapsedRealtime() + millis.coerceAtLeast(0L)
        timerState = TimerState.Started
        tick.run()
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        timerState = TimerState.Idle
    }

    fun pause() {
        if (timerState != TimerState.Started) return
        handler.removeCallbacks(tick)
        leftOnPause = (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        timerState = TimerState.Paused
    }

    fun resume() {
        if (timerState != TimerState.Paused) return
        start(leftOnPause)
    }

    fun resetPause() {
        if (timerState == TimerState.Paused) timerState = TimerState.Idle
        leftOnPause = 0L
    }
}
