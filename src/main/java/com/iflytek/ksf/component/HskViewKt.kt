package com.iflytek.ksf.component

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.iflytek.ksf.view.IKsfView
import kotlin.properties.ReadOnlyProperty

/** The page's view model of class VM, made on first use and kept across configuration changes. */
inline fun <reified VM : ViewModel> ComponentActivity.viewModelOf(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }

inline fun <reified VM : ViewModel> Fragment.viewModelOf(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }

/** The view model of class VM of the fragment's activity (shared with the activity's other fragments). */
inline fun <reified VM : ViewModel> Fragment.activityViewModelOf(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity())[VM::class.java] }

/** The view model of class VM shared by the fragments of the parent fragment. */
inline fun <reified VM : ViewModel> Fragment.parentFragmentViewModelOf(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireParentFragment())[VM::class.java] }

/** The logger of the owning object, tagged with its simple class name. */
fun useLogger(): ReadOnlyProperty<Any, ILogger> = ReadOnlyProperty { owner, _ -> getLogger(owner) }

/** Same as lazyNoLeak(initializer); [owner] names the page the value belongs to. */
@Suppress("UNUSED_PARAMETER")
fun <T> lazyNoLeak(owner: LifecycleOwner, initializer: () -> T): Lazy<T> = lazyNoLeak(initializer)

/** Closes the page's activity. */
fun IKsfView.finishActivity() {
    ctx.activity.finish()
}
