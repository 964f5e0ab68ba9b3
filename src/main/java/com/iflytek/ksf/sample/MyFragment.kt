/*
 * Sample fragment that inflates its binding and lazily gets ViewModel2 from a factory built from
 * its arguments, adding it as a lifecycle observer when it is one.
 */
package com.iflytek.ksf.sample

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.ksf.databinding.SampleLayoutBinding
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.ksf.viewmodel.ViewModelFactory

class MyFragment : KsfFragment<SampleLayoutBinding>() {
    //fragment 内部的逻辑操作
    val viewModel by lazy {
        // Arguments can be null when none were set.
        val factory = ViewModelFactory(arguments)
        val model = ViewModelProvider(this, factory).get(ViewModel2::class.java)
        //生命周期管理
        if (model is LifecycleObserver) {
            //可以添加生命周期的方法和监听
            lifecycle.addObserver(model)
        }
        model
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): SampleLayoutBinding {
        // attachToParent is false because the fragment host adds the returned view itself.
        val binding = SampleLayoutBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setup() {
    }
}
