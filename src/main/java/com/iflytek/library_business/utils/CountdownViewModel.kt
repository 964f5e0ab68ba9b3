/*
 * Runs a main-thread countdown whose remaining milliseconds live in remindTime. start stores the
 * duration and schedules the runnable. On each tick the runnable subtracts interval and reposts
 * itself until the time reaches zero, then resets state and calls timeout. As a lifecycle observer
 * it stops ticking on ON_PAUSE and restarts on ON_RESUME, governed by timerState and the two
 * flags. isTiming mirrors whether time remains.
 */
package com.iflytek.library_business.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.iflytek.library_business.extensions.liveDataOf
import com.iflytek.library_business.extensions.nonNullValue

class CountdownViewModel : ViewModel(), LifecycleObserver {

    sealed class TimerState {
        object None : TimerState()
        object Paused : TimerState()
        object Started : TimerState()
    }

    val remindTime: MutableLiveData<Long> = liveDataOf(0L)
    var timerState: TimerState = TimerState.None
    //倒计时结束时的回调函数
    var timeout: () -> Unit = {}
    //按interval间隔执行countdownRunnable
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    //超时次数
    var timeoutCount = 0

    //开始计时,传入倒计时
    fun start(time: Long) {
        timerState = TimerState.Started
        // Removing pending ticks first keeps a restart from running two tick chains at once.
        handler.removeCallbacks(countdownRunnable)
        remindTime.value = time
        handler.postDelayed(countdownRunnable, interval)
    }

    private val countdownRunnable by lazy {
        object : Runnable {
            override fun run() {
                val time = remindTime.nonNullValue - interval
                // For example start(2500) with a 1000 ms interval shows 1500, then 500, then ends
                // on the third tick after 3 seconds.
                if (time <= 0L) {
                    //结束倒计时
                    timeoutCount++
                    timerState = TimerState.None
                    remindTime.value = 0L
                    timeout()
                } else {
                    remindTime.value = time
                    handler.removeCallbacks(this)
                    handler.postDelayed(this, interval)
                }
            }
        }
    }

    /**
     * 定时回调间隔(ms)
     */
    var interval = 1000L

    var resumeOnResume = true
    var pauseOnPause = true

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (timerState == TimerState.Paused) { //ON_PAUSE之前正在计时
            if (resumeOnResume) {
                timerState = TimerState.Started
                handler.removeCallbacks(countdownRunnable)
                // The resumed tick runs at once and subtracts a full interval right away.
                handler.post(countdownRunnable)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (timerState == TimerState.Started) { //正在计时，ON_PAUSE时暂停掉
            if (pauseOnPause) {
                timerState = TimerState.Paused
                handler.removeCallbacks(countdownRunnable)
            }
        }
    }

    val isTiming: LiveData<Boolean> = remindTime.map { time ->
        time > 0
    }

}
