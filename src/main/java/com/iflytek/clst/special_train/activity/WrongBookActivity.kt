/*
 * Hosts a Compose screen that shows Content inside ClstAndroidTheme, backed by a
 * WrongBookViewModel built from the intent extras, with a close callback that finishes the
 * activity. The status bar is made transparent before super.onCreate. The view model is asked to
 * refresh on every resume, so its data reloads whenever the screen returns to the foreground.
 */
package com.iflytek.clst.special_train.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.clst.special_train.viewmodel.WrongBookViewModel
import com.iflytek.library_business.utils.ViewModelFactory

class WrongBookActivity:AppCompatActivity() {
    /**
     * Lazy, so the provider lookup and observer registration run once, on first access from
     * setContent or onResume.
     */
    private val viewModel: WrongBookViewModel by lazy {
        val vm =
            ViewModelProvider(this, ViewModelFactory(intent.extras)).get(
                WrongBookViewModel::class.java
            )
        // Registers the view model with the activity lifecycle only when it implements
        // LifecycleObserver.
        if (vm is LifecycleObserver) {
            lifecycle.addObserver(vm as LifecycleObserver)
        }
        return@lazy vm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        super.onCreate(savedInstanceState)

        setContent{
            ClstAndroidTheme {
                Content(
                    model = viewModel,
                    onClose = {
                        finish()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so coming back from
        // another screen shows fresh data.
        viewModel.refresh()
    }
}
