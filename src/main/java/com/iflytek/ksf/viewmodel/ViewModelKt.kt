/*
 * Lazy delegates that get ViewModels from a ViewModelProvider using ViewModelFactory. The owner is
 * the activity, the fragment, the fragment's activity or its parent fragment. The first two also
 * add a ViewModel that is a LifecycleObserver to the owner's lifecycle. Because the lookup is
 * lazy, it runs on first access, and the last two throw if the owner is not attached yet.
 */
package com.iflytek.ksf.viewmodel

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 构建viewmodel，并且绑定生命周期
 */
inline fun <reified VM : ViewModel> FragmentActivity.useViewModel(): Lazy<VM> {
    return lazy {
        // A missing intent gives an empty bundle; null extras are turned into an empty bundle by
        // the factory.
        val bundle = if (intent == null) bundleOf() else intent.extras

        val provider = ViewModelProvider(
            this,
            ViewModelFactory(bundle),
        )

        provider[VM::class.java].also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }
}

inline fun <reified VM : ViewModel> Fragment.useViewModel(): Lazy<VM> {
    return lazy {
        val provider = ViewModelProvider(
            this,
            ViewModelFactory(arguments),
        )
        provider[VM::class.java]
            .also {
                if (it is LifecycleObserver) {
                    lifecycle.addObserver(it)
                }
            }
    }
}

inline fun <reified VM : ViewModel> Fragment.useActivityViewModel(): Lazy<VM> {
    return lazy {
        val activity = activity ?: throw IllegalStateException("Activity Not Attach")
        val provider = ViewModelProvider(
            activity,
            ViewModelFactory(arguments),
        )
        provider[VM::class.java]
    }
}

inline fun <reified VM : ViewModel> Fragment.useParentFragmentViewModel(): Lazy<VM> {
    return lazy {
        val activity = parentFragment ?: throw IllegalStateException("Activity Not Attach")
        val provider = ViewModelProvider(
            activity,
            ViewModelFactory(arguments),
        )
        provider[VM::class.java]
    }
}
