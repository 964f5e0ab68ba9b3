package com.iflytek.ksf.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * What a ksf view (activity or fragment) hands to its code: the context, the route arguments
 * (intent extras of an activity, arguments of a fragment), the hosting activity and the lifecycle
 * owner that observers should use.
 */
class KsfViewContext(
    val context: Context,
    val activity: FragmentActivity,
    val lifecycleOwner: LifecycleOwner,
    private val args: () -> Bundle?,
) {
    /** Never null: an absent bundle reads as an empty one. */
    val arguments: Bundle get() = args() ?: Bundle()

    /** The activity or fragment itself. */
    val self: LifecycleOwner get() = lifecycleOwner

    /** Main-thread handler for delayed UI work. */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** Where this view shows its dialogs: a fragment's child manager, else the activity's. */
    val fragmentManager: FragmentManager
        get() = (lifecycleOwner as? Fragment)?.childFragmentManager ?: activity.supportFragmentManager
}

/** A screen built on ksf: it has a [ctx] and sets itself up in [setup]. */
interface IKsfView {
    val ctx: KsfViewContext
    fun setup()
}
