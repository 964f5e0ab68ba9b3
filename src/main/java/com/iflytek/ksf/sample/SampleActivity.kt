/*
 * Hosts SampleLayoutBinding in a KsfActivity and lazily obtains SampleViewModel through
 * ViewModelFactory, seeded with the launching intent's extras.
 */
package com.iflytek.ksf.sample

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.iflytek.ksf.databinding.SampleLayoutBinding
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.ksf.viewmodel.ViewModelFactory

class SampleActivity : KsfActivity<SampleLayoutBinding>() {
    override fun onCreateViewBinding(inflater: LayoutInflater) = SampleLayoutBinding.inflate(inflater)

    override fun setup() {
        // Context accessors available to the view
        ctx.arguments
        ctx.lifecycleOwner
    }

    private val viewModel: SampleViewModel by lazy {
        // Runs only on first access; without an intent an empty Bundle goes to the factory.
        ViewModelProvider(this, ViewModelFactory(if (intent == null) bundleOf() else intent.extras))
            .get(SampleViewModel::class.java).also {
                // A ViewModel that is a LifecycleObserver then receives this activity's lifecycle
                // events.
                if (it is LifecycleObserver) lifecycle.addObserver(it)
            }
    }
}
