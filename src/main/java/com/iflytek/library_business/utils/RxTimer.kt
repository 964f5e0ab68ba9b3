package com.iflytek.library_business.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A countdown in whole seconds on the main thread: start(n) reports n-1, n-2 … 0 to the countdown
 * listener, one a second, then calls the finished listener; release() stops it without finishing.
 */
class RxTimer {
    private var disposable: Disposable? = null
    private var onCountDown: ((Int) -> Unit)? = null
    private var onFinished: (() -> Unit)? = null

    fun setCountDownListener(listener: (Int) -> Unit) {
        onCountDown = listener
    }

    fun setCountDownFinishedListener(listener: () -> Unit) {
        onFinished = listener
    }

    fun start(seconds: Int) {
        release()
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(seconds.toLong().coerceAtLeast(0))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tick -> onCountDown?.invoke(seconds - 1 - tick.toInt()) }, {}, { onFinished?.invoke() })
    }

    fun release() {
        disposable?.dispose()
        disposable = null
    }
}
