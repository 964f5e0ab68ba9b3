package com.iflytek.library_business.extensions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.iflytek.elst.aitoolbox.recognizer.SWRecognizer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A speech recognizer tied to a page: made on first use, released when the page is destroyed.
 * Usage: private val recognizer by RecognizerLifecycleDelegate(this)
 */
class RecognizerLifecycleDelegate(private val activity: FragmentActivity) : ReadOnlyProperty<Any?, SWRecognizer> {
    private var recognizer: SWRecognizer? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): SWRecognizer {
        recognizer?.let { return it }
        return SWRecognizer().also {
            recognizer = it
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    it.release()
                    recognizer = null
                }
            })
        }
    }
}
