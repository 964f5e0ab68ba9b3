package com.iflytek.library_business.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.iflytek.elst.aitoolbox.recognizer.SWRecognizer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A speech recognizer tied to a lifecycle: made on first use, released when the lifecycle is
 * destroyed. Usage: private val recognizer by FlutterRecognizerLifecycleDelegate(lifecycle)
 */
class FlutterRecognizerLifecycleDelegate(private val lifecycle: Lifecycle) : ReadOnlyProperty<Any?, SWRecognizer> {
    private var recognizer: SWRecognizer? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): SWRecognizer {
        recognizer?.let { return it }
        return SWRecognizer().also {
            recognizer = it
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    it.release()
                    recognizer = null
                }
            })
        }
    }
}
