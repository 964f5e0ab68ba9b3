/*
 * Builds ViewModels by reflection. A Bundle (empty when null) is passed if the first constructor's
 * first parameter type is named Bundle; otherwise the no-argument constructor is used.
 */
package com.iflytek.ksf.viewmodel

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val bundle: Bundle?) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Reflection returns constructors in no particular order, and only the first one is
        // checked.
        val constructor = modelClass.constructors[0]

        if (constructor.parameterTypes.isNotEmpty()) {
            if (constructor.parameterTypes[0].simpleName == "Bundle") {
                return constructor.newInstance(bundle ?: bundleOf()) as T
            }
        }
        return modelClass.newInstance()
    }
}
