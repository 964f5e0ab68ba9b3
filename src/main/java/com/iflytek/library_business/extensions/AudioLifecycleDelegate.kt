package com.iflytek.library_business.extensions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.iflytek.library_audioplayer.EAudioUserManager
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An audio player tied to a page: made on first use, stopped and released when the page is
 * destroyed. Usage: private val mAudioPlayer by AudioLifecycleDelegate(this)
 */
class AudioLifecycleDelegate(private val activity: FragmentActivity) : ReadOnlyProperty<Any?, EAudioUserManager> {
    private var player: EAudioUserManager? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): EAudioUserManager {
        player?.let { return it }
        return EAudioUserManager(activity).also {
            player = it
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    it.stop()
                    it.release()
                    player = null
                }
            })
        }
    }
}
