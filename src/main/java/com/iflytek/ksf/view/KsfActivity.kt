package com.iflytek.ksf.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Base activity on a view binding: [onCreateViewBinding] makes the binding, whose root becomes the
 * content view, then [setup] runs once, then [render] (where a page binds its view model's state).
 */
abstract class KsfActivity<VB : ViewBinding> : AppCompatActivity(), IKsfView {
    private var _binding: VB? = null

    /** Valid from onCreate on. */
    val bindingView: VB get() = _binding ?: error("bindingView is used before onCreate")

    override val ctx: KsfViewContext by lazy { KsfViewContext(this, this, this) { intent?.extras } }

    abstract fun onCreateViewBinding(inflater: LayoutInflater): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = onCreateViewBinding(layoutInflater)
        setContentView(bindingView.root)
        setup()
        render()
    }

    /** Binds the page's views to its state; runs once after [setup]. */
    open fun render() {}

    /** The page's own back (top bar arrow): the same as the back key, so an override of it applies. */
    open fun onBack() = onBackPressed()

    fun finishActivity() = finish()
}
