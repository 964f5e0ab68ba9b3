/*
 * Gets the VipViewModel scoped to the given activity, using a factory built from the activity's
 * intent extras. If the model is a LifecycleObserver, it is also registered on the activity's
 * lifecycle.
 */
package com.iflytek.clst.user.vip

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.iflytek.library_business.utils.ViewModelFactory

class VipViewModelProvider(
    val activity: AppCompatActivity
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModel = ViewModelProvider(
            activity as ViewModelStoreOwner,
            ViewModelFactory(activity.intent.extras)
        ).get(VipViewModel::class.java)
        // A model that is not an observer is returned without being registered.
        if (viewModel is LifecycleObserver) {
            activity.lifecycle.addObserver(viewModel)
        }
        return viewModel
    }


}
