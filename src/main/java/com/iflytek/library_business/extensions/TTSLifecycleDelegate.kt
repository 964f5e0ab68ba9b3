package com.iflytek.library_business.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.iflytek.elst.aitoolbox.synthesizer.SWSynthesizer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A speech synthesizer tied to a lifecycle: made on first use, stopped and released when the
 * lifecycle ends. Usage: private val synthesizer by TTSLifecycleDelegate(lifecycle)
 */
class TTSLifecycleDelegate(private val lifecycle: Lifecycle) : ReadOnlyProperty<Any?, SWSynthesizer> {
    private var synthesizer: SWSynthesizer? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): SWSynthesizer {
        synthesizer?.let { return it }
        return SWSynthesizer().also {
            synthesizer = it
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    it.stop()
                    it.release()
                    synthesizer = null
                }
            })
        }
    }
}
