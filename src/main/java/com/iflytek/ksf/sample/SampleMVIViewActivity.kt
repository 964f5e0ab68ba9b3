/*
 * Drives an MVI ViewModel with dispatched intents and maps its userName state into view states.
 * setup first requests the user list, then binds the root's selected state and a click that adds a
 * user. render binds the root's visibility state inside Vue.onRender. MyScope adds a write-only
 * view property for selection.
 */
package com.iflytek.ksf.sample

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.ksf.viewmodel.ViewModelFactory
import com.iflytek.ksf.viewmodel.ViewRenderScope
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.ksf.viewmodel.renderView

class SampleMVIViewActivity : KsfActivity<ViewBinding>() {
    override fun onCreateViewBinding(inflater: LayoutInflater): ViewBinding {
        TODO("Not yet implemented")
    }

    private val viewModel: MVIViewModelImpl by lazy {
        // Created on first access from the intent extras, or from an empty Bundle when there is no
        // intent.
        ViewModelProvider(this, ViewModelFactory(if (intent == null) bundleOf() else intent.extras))
            .get(MVIViewModelImpl::class.java).also {
                if (it is LifecycleObserver) lifecycle.addObserver(it)
            }
    }

    override fun render() {
        Vue.onRender(this.lifecycleScope) {
            // An empty name maps to true: "" gives true and "bob" gives false.
            bindingView.root.setVisibleState(viewModel.userName.map { it.isEmpty() })
        }
    }

    override fun setup() {
        viewModel.dispatchViewIntent(MVIViewIntent.ListUser)

        renderView(this, MyScope()) {
            bindingView.root.setSelectedState(viewModel.userName.map { it.isEmpty() })
            bindingView.root.onClick {
                viewModel.dispatchViewIntent(MVIViewIntent.AddUser("username"))
            }
        }
    }

    // Render scope with a custom view state binding
    inner class MyScope : ViewRenderScope(this@SampleMVIViewActivity.lifecycleScope) {

        /**
         * Reading throws; assigning a state subscribes to it on the activity's lifecycleScope.
         */
        var View.isSelectedState2: Vue.State<Boolean>
            get() = throw UnsupportedOperationException()
            set(value) {
                value.onState(this@SampleMVIViewActivity.lifecycleScope) {
                    // The comparison skips redundant writes when the state repeats its current
                    // value.
                    if (this.isSelected != it) this.isSelected = it
                }
            }
    }
}
