/*
 * Fragment that inflates the main layout's view binding and, once set up, makes that layout's demo
 * view visible.
 */
package com.iflytek.clst.component_main.homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.iflytek.clst.component_main.databinding.MainActivityRidaBinding
import com.iflytek.ksf.view.KsfFragment

class DemoFragment : KsfFragment<MainActivityRidaBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MainActivityRidaBinding {
        // Passing false means the inflater does not attach the root to container, though the
        // container still supplies layout parameters.
        return MainActivityRidaBinding.inflate(inflater, container, false)
    }

    override fun setup() {
        bindingView.demo.visibility = View.VISIBLE
    }
}
