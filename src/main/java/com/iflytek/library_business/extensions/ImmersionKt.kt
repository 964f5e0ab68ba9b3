package com.iflytek.library_business.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/** Sets up the status bar of this activity with ImmersionBar: [block] configures it, then it is applied. */
fun Activity.immersion(block: ImmersionBar.() -> Unit = {}) {
    ImmersionBar.with(this).apply(block).init()
}

/** The same for a fragment's host window. */
fun Fragment.immersion(block: ImmersionBar.() -> Unit = {}) {
    ImmersionBar.with(this).apply(block).init()
}
